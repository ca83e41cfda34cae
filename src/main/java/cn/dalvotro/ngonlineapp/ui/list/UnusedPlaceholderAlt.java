/*
 * Declares another empty class, with no members, state or behavior.
 */
package cn.dalvotro.ngonlineapp.ui.list;

class UnusedPlaceholderAlt {
}
