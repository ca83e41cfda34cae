/*
 * The same kind of table for MediaPlayerWrapper.PlayerState. Preparing maps to 1 and Started to 2,
 * and every other state stays 0, which a switch sends to its default.
 */
package cn.dalvotro.ngonlineapp.ui;

// Ordinal lookup table for switches over MediaPlayerWrapper.PlayerState.
class PlayerWrapperStateSwitchMap {
    static final int[] $SwitchMap$cn$dalvotro$ngonlineapp$ui$MediaPlayerWrapper$PlayerState = new int[MediaPlayerWrapper.PlayerState.values().length];

    static {
        // The separate try blocks let one missing constant be skipped without losing the other.
        try {
            $SwitchMap$cn$dalvotro$ngonlineapp$ui$MediaPlayerWrapper$PlayerState[MediaPlayerWrapper.PlayerState.Preparing.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$cn$dalvotro$ngonlineapp$ui$MediaPlayerWrapper$PlayerState[MediaPlayerWrapper.PlayerState.Started.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
