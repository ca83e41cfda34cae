/*
 * Holds an empty package-private class with no fields or methods.
 */
package cn.dalvotro.ngonlineapp.ui.list;

class FraStub {
}
