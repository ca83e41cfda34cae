package cn.dalvotro.ngonlineapp.ui.viewitem;

/**
 * Empty item
 */
class EmptyViewItem {
}
