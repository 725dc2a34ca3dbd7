/*
 * Declares a third empty package-private class with no members.
 */
package phone.speed.jiospeedtest.adapter;

class EmptyStub3 {
}
