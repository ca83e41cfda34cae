/*
 * Holds a static table that maps each VideoPlayerController.PlayerState ordinal to a case number
 * from 1 to 6, so a switch can branch on small fixed integers instead of ordinals.
 */
package cn.dalvotro.ngonlineapp.ui;

// Ordinal lookup table for switches over VideoPlayerController.PlayerState.
class PlayerStateSwitchMap6 {
    /**
     * Sized by values().length, so any state not assigned below keeps 0 and falls to a switch's
     * default.
     */
    static final int[] $SwitchMap$cn$dalvotro$ngonlineapp$ui$VideoPlayerController$PlayerState = new int[VideoPlayerController.PlayerState.values().length];

    static {
        // Each assignment has its own try, so a constant missing at run time throws
        // NoSuchFieldError, is skipped, and the rest still fill in. Numbers follow alphabetical
        // order, from Buffering as 1 to Stopped as 6.
        try {
            $SwitchMap$cn$dalvotro$ngonlineapp$ui$VideoPlayerController$PlayerState[VideoPlayerController.PlayerState.Buffering.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$cn$dalvotro$ngonlineapp$ui$VideoPlayerController$PlayerState[VideoPlayerController.PlayerState.Failed.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$cn$dalvotro$ngonlineapp$ui$VideoPlayerController$PlayerState[VideoPlayerController.PlayerState.Init.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$cn$dalvotro$ngonlineapp$ui$VideoPlayerController$PlayerState[VideoPlayerController.PlayerState.Paused.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$cn$dalvotro$ngonlineapp$ui$VideoPlayerController$PlayerState[VideoPlayerController.PlayerState.Playing.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$cn$dalvotro$ngonlineapp$ui$VideoPlayerController$PlayerState[VideoPlayerController.PlayerState.Stopped.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
    }
}
