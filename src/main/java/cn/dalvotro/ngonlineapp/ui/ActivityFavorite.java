/*
 * Shows the favorites saved in FavoriteCache in a list with pull gestures turned off, plus an
 * empty-state hint and a clear button. The clear button starts disabled when the cache is empty,
 * and confirmClear asks for confirmation before clearing. Each row is a FavoriteItemView whose
 * delete action goes to one shared FavoriteDeleteListener, which stores the row position and opens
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
import cn.dalvotro.ngonlineapp.ui.viewitem.FavoriteItemView;
import cn.dalvotro.ngonlineapp.ui.viewitem.HintView;
import cn.dalvotro.ngonlineapp.ui.viewitem.ViewItem;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.cache.store.FavoriteCache;
import app.cache.store.FavoriteRecord;

/**
 * 收藏记录页面
 */
public class ActivityFavorite extends NgxBaseActivity {

	private View layoutBack;
	private View clearLayout;
	private TextView clearText;

	private PullToRefreshListView listView;

	// 适配器
	FavoriteAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorite);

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

		layoutBack.setOnClickListener(new FavoriteBackClickListener(this));
		clearLayout.setOnClickListener(new FavoriteRefreshClickListener(this));

		
		//只处理清空按钮的显示
		if (FavoriteCache.load().getAll().isEmpty()) {
			// The clear button starts disabled when nothing is stored.
			disableClear();
		}
		
		listView = (PullToRefreshListView) findViewById(R.id.favorite_list);

		adapter = new FavoriteAdapter(this);
		listView.setAdapter(adapter);
		// 设置条目事件监听器
		adapter.setItemEventListener(new FavoriteItemClickListener(this));

		
		//空项提示
		HintView emptyView = new HintView();
		// The hint is filled in before it is set as the empty view, and it shows only while the
		// adapter has no rows.
		View view = emptyView.createView(getLayoutInflater());				
		emptyView.showHintPlain(R.drawable.favorite_hint_empty, "还没有收藏过任何内容！", false);
		listView.setEmptyView(view);
		
		// 设置拖拽行为
		listView.setMode(PullToRefreshBase.Mode.DISABLED);

		// Rows are read directly from FavoriteCache.load().getAll().
		adapter.setItems(FavoriteCache.load().getAll());
		adapter.notifyDataSetChanged();
	}

	// 确认清空收藏
	final void confirmClear() {

		// Checks the cache rather than the adapter, so an empty store shows no dialog.
		if (FavoriteCache.load().getAll().size() == 0)
			return;

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要清空所有收藏记录?").setCancelable(false)
				.setPositiveButton("确定", new FavoriteClearClickListener(this))
				.setNegativeButton("取消", new FavoriteDialogCancelListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	//------------------------------------------------------------
	//收藏条目删除事件监听器
	class FavoriteDeleteListener implements FavoriteItemView.OnDeleteListener {
		
		//删除事项编号
		int position;
		/**
		 * Keeps the outer activity for the dialog listeners that are handed this object.
		 */
		final ActivityFavorite favoriteActivity = ActivityFavorite.this;

		private FavoriteDeleteListener() {
		}
		
		@Override
		public void onDelete(int position) {

			//记录成员
			this.position = position;
			
			//弹出确认对话框
			AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFavorite.this);
			// position is stored before the dialog opens, so the positive button's listener, which
			// gets this object, can find the row. The fully qualified name picks the top-level
			// FavoriteDeleteListener class, not this inner one of the same name.
			builder.setMessage("确定要删除此条收藏记录?")
				   .setCancelable(false)
				   .setPositiveButton("确定", new cn.dalvotro.ngonlineapp.ui.FavoriteDeleteListener(this))
				   .setNegativeButton("取消", new FavoriteHolderCancelListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		}
	}


	
	//------------------------------------------------------------
	//收藏列表适配器
	class FavoriteAdapter extends FraListAdapter<FavoriteRecord> {
		
		public FavoriteAdapter(Context context) {
			super(context);
		}

		@Override
		protected ViewItem createViewHolder(int position, ViewGroup parent) {
			
			FavoriteItemView viewHolder =  new FavoriteItemView();
			// Every holder shares the one deleteListener field. It is set during construction,
			// before onCreate, so it exists before any row is created.
			viewHolder.setListener(deleteListener);
			
			return viewHolder;
		}
	}

	//收藏条目删除监听器
	private FavoriteDeleteListener deleteListener = new FavoriteDeleteListener();
}
