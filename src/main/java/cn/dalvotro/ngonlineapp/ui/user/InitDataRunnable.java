/*
 * Body of the loader thread started by RegisterHandler. It runs the activity's loadCityData on
 * that thread.
 */
package cn.dalvotro.ngonlineapp.ui.user;

class InitDataRunnable implements Runnable {
    InitDataRunnable(RegisterHandler handler) {
        this.handler = handler;
    }

    final RegisterHandler handler;

    public void run() {
        handler.activity.loadCityData();// 加载数据
    }
}
