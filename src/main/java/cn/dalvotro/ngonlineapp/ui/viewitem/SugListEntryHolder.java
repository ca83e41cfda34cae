package cn.dalvotro.ngonlineapp.ui.viewitem;

/**
 * Feed tile of content type 20: one row per CourseInfo with an icon and the name. The whole row is
 * clickable. The row is ImageTextViewHolder's.
 */
public class SugListEntryHolder extends ImageTextViewHolder {
}
