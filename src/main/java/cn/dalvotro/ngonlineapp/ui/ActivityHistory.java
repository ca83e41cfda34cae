/*
 * Shows the play history saved in HistoryCache in a list with pull gestures turned off, plus an
 * empty-state hint and a clear button. The clear button starts disabled when the cache is empty,
 * and confirmClear asks for confirmation before clearing. Each row is a FavoriteItemAltView whose
 * delete action goes to one shared HistoryDeleteListener, which stores the row position and opens
 * a confirm dialog. The back, clear, item and dialog button listeners are separate classes that
 * receive this activity or that inner listener.
 */
package cn.dalvotro.ngonlineapp.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dalvotro.ngonlineapp.R;
import cn.dalvotro.ngonlineapp.ui.list.FraListAdapter;
import cn.dalvotro.ngonlineapp.ui.viewitem.FavoriteItemAltView;
import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;
import cn.dalvotro.ngonlineapp.ui.viewitem.ViewItem;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.cache.store.HistoryCache;
import app.cache.store.HistoryRecord;

/**
 * 视频播放历史页面
 */
public class ActivityHistory extends NgxBaseActivity {

	private View layoutBack;
	private View clearLayout;
	private TextView clearText;

	private PullToRefreshListView listView;

	// 适配器
	HistoryAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);

		getWindow().setBackgroundDrawable(null);

		initViews();
	}
	
	// 禁用清空操作
	final void disableClear() {

		clearLayout.setEnabled(false);

		clearText.setTextColor(Color.LTGRAY);
	}

	// 初始化视图
	private void initViews() {

		layoutBack = findViewById(R.id.layout_back);
		clearLayout = findViewById(R.id.layout_clear);
		clearText = (TextView) findViewById(R.id.text_clear);

		layoutBack.setOnClickListener(new HistoryCloseListener(this));
		clearLayout.setOnClickListener(new HistoryRefreshClickListener(this));

		
		//只处理清空按钮的显示
		if (HistoryCache.load().getAll().isEmpty()) {
			// The clear button starts disabled when there is no history.
			disableClear();
		}
		
		listView = (PullToRefreshListView) findViewById(R.id.history_list);

		adapter = new HistoryAdapter(this);
		listView.setAdapter(adapter);
		// 设置条目事件监听器
		adapter.setItemEventListener(new HistoryItemClickListener(this));

		
		//空项提示
		HintView emptyView = new HintView();
		// The hint is filled in before it is set as the empty view, and it shows only while the
		// adapter has no rows.
		View view = emptyView.createView(getLayoutInflater());				
		emptyView.showHintPlain(R.drawable.history_hint_empty, "还没有播放过任何视频！", false);
		listView.setEmptyView(view);
		
		// 设置拖拽行为
		listView.setMode(PullToRefreshBase.Mode.DISABLED);

		// Rows are read directly from HistoryCache.load().getAll().
		adapter.setItems(HistoryCache.load().getAll());
		adapter.notifyDataSetChanged();
	}

	// 确认清空播放记录
	final void confirmClear() {

		// Checks the cache rather than the adapter, so an empty store shows no dialog.
		if (HistoryCache.load().getAll().size() == 0)
			return;

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要清空所有播放记录?").setCancelable(false)
				.setPositiveButton("确定", new HistoryClearListener(this))
				.setNegativeButton("取消", new HistoryDialogCancelListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	//------------------------------------------------------------
	//播放记录删除事件监听器
	class HistoryDeleteListener implements FavoriteItemAltView.OnDeleteListener {
		
		//删除事项编号
		int position;
		/**
		 * Keeps the outer activity for the dialog listeners that are handed this object.
		 */
		final ActivityHistory activity = ActivityHistory.this;

		private HistoryDeleteListener() {
		}
		
		@Override
		public void onDelete(int position) {

			//记录成员
			this.position = position;
			
			//弹出确认对话框
			AlertDialog.Builder builder = new AlertDialog.Builder(ActivityHistory.this);
			// position is stored before the dialog opens, so HistoryRemoveListener, which receives
			// this object, can find the row to delete.
			builder.setMessage("确定要删除此条播放记录?")
				   .setCancelable(false)
				   .setPositiveButton("确定", new HistoryRemoveListener(this))
				   .setNegativeButton("取消", new HistoryCancelListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		}
	}


	
	//------------------------------------------------------------
	//播放记录列表适配器
	class HistoryAdapter extends FraListAdapter<HistoryRecord> {
		
		public HistoryAdapter(Context context) {
			super(context);
		}

		@Override
		protected ViewItem createViewHolder(int position, ViewGroup parent) {
			
			FavoriteItemAltView viewHolder =  new FavoriteItemAltView();
			// Every holder shares the one deleteListener field. It is set during construction,
			// before onCreate, so it exists before any row is created.
			viewHolder.setListener(deleteListener);
			
			return viewHolder;
		}
	}

	//播放记录删除监听器
	private HistoryDeleteListener deleteListener = new HistoryDeleteListener();
}
