/*
 * Runnable whose only action is finishing the owning ActivityDeleteAccount when run.
 */
package cn.dalvotro.ngonlineapp.ui.user;

class DeleteAccountFinisher implements Runnable {
    final ActivityDeleteAccount owner;

    DeleteAccountFinisher(ActivityDeleteAccount owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.finish();
    }
}
