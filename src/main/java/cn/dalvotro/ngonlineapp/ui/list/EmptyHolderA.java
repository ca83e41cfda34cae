package cn.dalvotro.ngonlineapp.ui.list;

/**
 * 空占位类
 */
class EmptyHolderA {
}
