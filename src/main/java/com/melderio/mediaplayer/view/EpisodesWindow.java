/*
 * Shows a popup anchored to the bottom of the screen with a grid of episode choices, labelled
 * either by resource names or by the numbers 1 to sum. showEpisodes stores its arguments in fields
 * and then calls initView, which builds the grid's adapter from getData and creates a new
 * PopupWindow. Tapping a cell passes its zero-based position to the listener and closes the popup.
 * itemAdapter highlights the cell at currentIndex, and in name mode it shortens overflowing text
 * with an ellipsis in the middle.
 */
package com.melderio.mediaplayer.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dalvotro.business.parser.CourseInfo;
import cn.dalvotro.ngonlineapp.R;

import java.util.ArrayList;
import java.util.List;

public class EpisodesWindow {
	private int sum;
	private Activity activity;
	private onPopClickListener listener;
	private View contentView;
	private PopupWindow popupWindow;
	private int currentIndex;
	private boolean ifShowName;
	private CourseInfo content;
	private ArrayAdapter<String> adapter;
	public EpisodesWindow(Activity a){
		activity=a;
	}
	/**
	 * In name mode the list holds each resourceName in contentResources order, or nothing if
	 * content or its list is null. Otherwise it holds the labels "1" to "sum", so sum 3 gives
	 * "1","2","3" and sum 0 gives an empty list.
	 */
	private List<String> getData(){
		List<String> data=new ArrayList<String>();
		if(ifShowName){
			if(content!=null&&content.contentResources!=null){
				for(int i=0;i<content.contentResources.size();i++){
					data.add(content.contentResources.get(i).resourceName);
				}
			}
		}else{
			for(int i=1;i<sum+1;i++){
				data.add(i+"");
			}
		}
		return data;
	}
	/**
	 * Reads ifShowName, sum and content, so those fields must be set before this runs, as
	 * showEpisodes does.
	 */
	private void initView(){
		contentView  = activity.getLayoutInflater().inflate(R.layout.popwindow_episodes, null, false);
		GridView mGridView=(GridView) contentView.findViewById(R.id.pop_gv_episodes);
		// A selector colour with zero alpha hides the grid's default press highlight, so only the
		// adapter's backgrounds show.
		mGridView.setSelector(new ColorDrawable(0x0000000));
		if(ifShowName){
			mGridView.setNumColumns(2);
			adapter=new itemAdapter(activity,R.layout.popwindow_episodes_name_item,getData());
		}else{
			adapter=new itemAdapter(activity, R.layout.popwindow_episodes_item, getData());
		}
		mGridView.setAdapter(adapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// The position is the list index from getData. The listener is not null-checked.
				listener.getEpisodesIndex(arg2);
				closeEposodes();
			}
		});
		
		WindowManager wm = this.activity.getWindowManager();
		int screenWidth = wm.getDefaultDisplay().getWidth();
		// Integer division sets the popup height to three fifths of the screen, rounded down: 1920
		// gives 1920/5=384, times 3 is 1152.
		int screenHeight = wm.getDefaultDisplay().getHeight();
		
		// 初始化一个PopupWindow
		popupWindow = new PopupWindow(contentView, screenWidth, screenHeight/5*3);
		popupWindow.setAnimationStyle(R.style.show_popwindow);
		popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(android.R.color.transparent));
		popupWindow.setFocusable(true);// 获取焦点
		popupWindow.update();
		// Any touch that reaches the content view closes the popup. Returning false lets the event
		// carry on.
		contentView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View arg0, MotionEvent arg1) {
				closeEposodes();
				return false;
			}
		});
		
	}
	
	/**
	 * Nulling the field means a later call does nothing until showEpisodes builds a new window.
	 */
	public void closeEposodes(){
		if ((popupWindow != null) && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow=null;
		}
	}
	/**
	 * Runs only when name is true. After the first layout it removes itself and posts the edit.
	 * getEllipsisCount(1) counts the characters cut from the second line, and current is the count
	 * that fit. Half of that count is kept from each end. For length 30 with 10 cut, current is
	 * 20, so the first 10 and last 10 characters are kept around "...". If the text has 《 or 》,
	 * the head keeps one character fewer.
	 */
	public void ifMulLineMiddle(Boolean name, final TextView view){
		if(name){
			view.getViewTreeObserver().addOnGlobalLayoutListener(  
			        new ViewTreeObserver.OnGlobalLayoutListener() { 
			    public void onGlobalLayout() { 
			       view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			       view.post(new Runnable() { 
			      public void run() { 
			           // Replace the ellipsized tail with a middle ellipsis
			           if(view.getLayout()!=null){
				            int ecount = view.getLayout().getEllipsisCount(1);
				            if (ecount > 0) {
				            	String text;
				                int current = view.getText().length() - ecount;
				                if(view.getText ().toString().contains("》")||view.getText ().toString().contains("《")){
				                    text = view.getText ().subSequence(0, current/2-1)  
				                    + "..." + view.getText ().subSequence(view.getText ().length()-current/2, view.getText().length());
				                }else{
				                	text = view.getText ().subSequence(0, current/2)  
				                            + "..." + view.getText ().subSequence(view.getText ().length()-current/2, view.getText().length());
				                }
				                view.setText(text);
				            } 
			           }else{
			        	   Log.e("error", "view.getLayout() is null");
			           }
			       } 
			      }); 
			     } 
			   });
		}
	}
	/**
	 * index marks the highlighted cell and is compared with zero-based adapter positions.
	 */
	public void showEpisodes(View parent,int sum,int index,onPopClickListener listener,boolean ifShowName,CourseInfo content){
		this.sum=sum;
		this.currentIndex=index;
		this.listener=listener;
		this.ifShowName=ifShowName;
		this.content=content;
		initView();

		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		popupWindow.update();
	}
	/**
	 * Called with the zero-based position of the tapped cell.
	 */
	public interface onPopClickListener{
		public void getEpisodesIndex(int index);
	}
	class itemAdapter extends ArrayAdapter<String>{

		public itemAdapter(Context context, int resource, List<String> list) {
			super(context, resource,list);
		}

		@Override
		public View getView(final int position, View convertView,
                            ViewGroup parent) {
			// Casting the result to TextView means the item layouts must be a single TextView.
			final View mView=super.getView(position, convertView, parent);
			
			final TextView textView = (TextView) mView;
			if(position==currentIndex){
				textView.setTextColor(activity.getResources().getColor(R.color.myColors));
				textView.setBackgroundResource(R.drawable.bg_eposides_item_check_new);
				ifMulLineMiddle(ifShowName, textView);
			}else{
				textView.setTextColor(activity.getResources().getColor(R.color.video_textcolor_white));
				textView.setBackgroundResource(R.drawable.bg_eposides_item_uncheck_new);
				ifMulLineMiddle(ifShowName, textView);
			}
			return mView;
		}
	}
	
}
