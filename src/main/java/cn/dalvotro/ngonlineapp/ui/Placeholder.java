/*
 * Declares an empty public class with no members or behavior.
 */
package cn.dalvotro.ngonlineapp.ui;

public class Placeholder {
}
