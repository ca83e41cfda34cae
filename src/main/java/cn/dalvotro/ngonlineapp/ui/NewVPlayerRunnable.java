/*
 * Posted task that asks the player activity to request its play count.
 */
package cn.dalvotro.ngonlineapp.ui;

class NewVPlayerRunnable implements Runnable {

    final ActivityNewVPlayer player;
    NewVPlayerRunnable(ActivityNewVPlayer player)
    {
        this.player = player;
    }


    @Override
    public void run() {
        this.player.requestPlayCount();
    }

}
