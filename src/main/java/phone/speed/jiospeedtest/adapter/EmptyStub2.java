/*
 * Declares a second empty package-private class with no members.
 */
package phone.speed.jiospeedtest.adapter;

class EmptyStub2 {
}
