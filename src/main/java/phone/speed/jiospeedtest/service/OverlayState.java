/*
 * One static flag shared across the package. It is false until something sets it.
 */
package phone.speed.jiospeedtest.service;

/**
 * Shared flag for the data tracker head: while it is set, the head's moves and slides leave the
 * overlay windows as they are.
 */
class OverlayState {
    static boolean suspended;
}
