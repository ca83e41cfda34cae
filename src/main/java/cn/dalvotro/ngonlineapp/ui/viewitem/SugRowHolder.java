package cn.dalvotro.ngonlineapp.ui.viewitem;

/**
 * Feed tile of content type 15: one row per CourseInfo with an icon, the name and the description.
 * The whole row is clickable. The row is ImageTwoTextIiItem's.
 */
public class SugRowHolder extends ImageTwoTextIiItem {
}
