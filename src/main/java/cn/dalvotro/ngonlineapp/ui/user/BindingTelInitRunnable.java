/*
 * Body of the loader thread that BindingTelHandler starts. It calls the activity's loadCityData on
 * that thread.
 */
package cn.dalvotro.ngonlineapp.ui.user;

class BindingTelInitRunnable implements Runnable {
    BindingTelInitRunnable(BindingTelHandler handler) {
        this.handler = handler;
    }

    final BindingTelHandler handler;

    public void run() {
        handler.activity.loadCityData();// 加载数据
    }

}
