/*
 * Lookup table from MediaPlayerWrapper.PlayerState ordinals to small case numbers: 1 for
 * Preparing, 2 for Started and 0 for every other state. A switch can index it by ordinal() and
 * branch on the result.
 */
package cn.dalvotro.ngonlineapp.ui;

class PlayerStateSwitchMap2 {

    static final int $SwitchMap$cn$dalvotro$ngonlineapp$ui$MediaPlayerWrapper$PlayerState[];
   
    static 
    {
        $SwitchMap$cn$dalvotro$ngonlineapp$ui$MediaPlayerWrapper$PlayerState = new int[cn.dalvotro.ngonlineapp.ui.MediaPlayerWrapper.PlayerState.values().length];

        // If a constant is missing when the class loads, NoSuchFieldError is caught and that entry
        // stays 0, so any switch that uses it falls to its default.
        try
        {
            $SwitchMap$cn$dalvotro$ngonlineapp$ui$MediaPlayerWrapper$PlayerState[cn.dalvotro.ngonlineapp.ui.MediaPlayerWrapper.PlayerState.Preparing.ordinal()] = 1;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            $SwitchMap$cn$dalvotro$ngonlineapp$ui$MediaPlayerWrapper$PlayerState[cn.dalvotro.ngonlineapp.ui.MediaPlayerWrapper.PlayerState.Started.ordinal()] = 2;
        }
        catch (NoSuchFieldError nosuchfielderror1) { }
    }
}
