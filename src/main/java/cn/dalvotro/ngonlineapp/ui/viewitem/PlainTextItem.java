package cn.dalvotro.ngonlineapp.ui.viewitem;

/**
 * Default content-list row (纯文本项): the content name only. The whole row is clickable. The row
 * is TextSuggestView's.
 */
public class PlainTextItem extends TextSuggestView {
}
