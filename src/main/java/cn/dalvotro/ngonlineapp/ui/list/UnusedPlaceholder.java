/*
 * Declares an empty package-private class with no members.
 */
package cn.dalvotro.ngonlineapp.ui.list;

class UnusedPlaceholder {
}
