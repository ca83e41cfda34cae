/*
 * Lookup table that turns a PlayerState into a fixed case number. Index it by ordinal() and read
 * Buffering 1, Failed 2, Init 3, Paused 4, Playing 5 and Stopped 6.
 */
package cn.dalvotro.ngonlineapp.ui.course;

import cn.dalvotro.ngonlineapp.ui.VideoPlayerController;

/**
 * 播放状态枚举的 switch 映射表
 */
class PlayStateSwitchMap {
    /**
     * Sized from values(), so every ordinal of the enum present at run time is a valid index; any
     * slot not filled below stays 0, a number none of the entries uses.
     */
    static final int[] $SwitchMap$cn$dalvotro$ngonlineapp$ui$VideoPlayerController$PlayerState =
            new int[VideoPlayerController.PlayerState.values().length];

    static {
        // Each entry has its own try block. If a constant is missing from the enum at run time,
        // NoSuchFieldError skips only that entry and leaves its slot 0, instead of failing static
        // setup.
        try {
            $SwitchMap$cn$dalvotro$ngonlineapp$ui$VideoPlayerController$PlayerState[VideoPlayerController.PlayerState.Buffering.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$dalvotro$ngonlineapp$ui$VideoPlayerController$PlayerState[VideoPlayerController.PlayerState.Failed.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$dalvotro$ngonlineapp$ui$VideoPlayerController$PlayerState[VideoPlayerController.PlayerState.Init.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$dalvotro$ngonlineapp$ui$VideoPlayerController$PlayerState[VideoPlayerController.PlayerState.Paused.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$dalvotro$ngonlineapp$ui$VideoPlayerController$PlayerState[VideoPlayerController.PlayerState.Playing.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$dalvotro$ngonlineapp$ui$VideoPlayerController$PlayerState[VideoPlayerController.PlayerState.Stopped.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
