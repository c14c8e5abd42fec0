/*
 * Shows a film's synopsis, its still photos and an ownership quiz inside a fragment. When the view
 * is created, it loads the synopsis and, for a logged-in user, fetches a FilmRootBean whose result
 * decides whether a moving image button is shown. Each fetch stores its result in a field and then
 * sends a message code (1 to 5) to the handler, which updates the views. Tapping the image fetches
 * the bean again and opens a question popup; submitting the chosen answer fetches a status, and
 * "Y" hides the image. Tapping a thumbnail opens a full-screen pager of the larger photos.
 */
package com.braviro.platform.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.TextView;

import com.braviro.platform.R;
import com.braviro.platform.activity.Login_in_Activity;
import com.braviro.platform.adapter.StillGalleryAdapter;
import com.braviro.platform.adapter.SynopsisPagerAdapter;
import com.braviro.platform.been.AnswerBean;
import com.braviro.platform.been.DramaBean;
import com.braviro.platform.been.FilmRootBean;
import com.braviro.platform.been.MovieSynopsisBean;
import com.braviro.platform.utils.AlignLeftGallery;
import com.braviro.platform.utils.AlignLeftGallery.IOnItemClickListener;
import com.braviro.platform.utils.PublicService;
import com.braviro.platform.utils.SharedPreference;
import com.braviro.platform.utils.ToastUtil;
import com.braviro.platform.utils.Tools;

import java.util.HashMap;
import java.util.List;

public class MovieSynopsisFragment extends Fragment implements OnClickListener {
	
	private PublicService ps = PublicService.getInstance();
	private MovieSynopsisBean movieSynopsisBean;
	
	private ImageView image_view;
	private AlignLeftGallery gallery;
	private TextView tv_director,tv_actor,tv_area,tv_type,tv_longer,tv_time,tv_story;
	/**
	 * Static, so it is shared by every instance; only showStill assigns it, because showAnswerPop
	 * declares its own local pw.
	 */
	public static PopupWindow pw;
	/**
	 * The B list feeds the full-screen pager and the S list feeds the thumbnail gallery; both are
	 * set in showContent.
	 */
	private List<DramaBean> dramaPhotoB,dramaPhotoS;
	private DramaBean bDramaBean,sDramaBean;
	private StillGalleryAdapter stillGalleryAdapter;
	SynopsisPagerAdapter pagerAdapter;
	
	private String film_id;
	String user_id;
	boolean isLogin;
	FilmRootBean filmRootBean;
	/**
	 * status is written by showContent from the synopsis and later overwritten by getAnswer, so
	 * its meaning depends on which message ran last.
	 */
	String result,status;
	
	private String director,actor,area,type,longer,time,story,country;
	/**
	 * Holds the last answer tapped in the popup; it stays null if submit is pressed before any row
	 * is chosen.
	 */
	String answer_id;
	AnswerRadioAdapter answerRadioAdapter;
	List<AnswerBean> answerList;
	
	/**
	 * Only whether a position is a key matters (value 100 is never read); at most one key is kept,
	 * so one radio row is checked.
	 */
	private HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragement_movie_detail, container, false);
		
		tv_director = (TextView) view.findViewById(R.id.tv_director);
		tv_actor = (TextView) view.findViewById(R.id.tv_actor);
		tv_area = (TextView) view.findViewById(R.id.tv_area);
		tv_type = (TextView) view.findViewById(R.id.tv_type);
		tv_longer = (TextView) view.findViewById(R.id.tv_long);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		tv_story = (TextView) view.findViewById(R.id.tv_story);
		image_view = (ImageView) view.findViewById(R.id.image_view);
		
		// Moves from 120 px left of its place back to it in 1000 ms, then reverses, forever, so
		// the image slides back and forth.
		TranslateAnimation mAnimation = new TranslateAnimation(-120, 0, 0, 0);
		mAnimation.setDuration(1000);
		mAnimation.setRepeatCount(TranslateAnimation.INFINITE);
		mAnimation.setRepeatMode(Animation.REVERSE);
		image_view.setAnimation(mAnimation);
		mAnimation.start();
		image_view.setOnClickListener(this);
		
		gallery = (AlignLeftGallery) view.findViewById(R.id.photo_gallery);
		gallery.setOnItemClickListener(new IOnItemClickListener() {
			
			@Override
			public void onItemClick(int position) {
				// The tapped thumbnail index is stored so that updateAdapter can open the pager at
				// the same index, e.g. the third thumbnail opens page 2.
				page = position;
				showStill(getActivity(), tv_director);
				
			}
		});
		
		// Read once here; checkOwnership, getOwnership and the login redirect all rely on this
		// snapshot.
		isLogin = SharedPreference.sp_getLogin(getActivity(), "isLogin");
		Bundle bundle = getActivity().getIntent().getExtras();
		if (bundle != null) {
			film_id = SharedPreference.getFilmId(getActivity());
		} else {
			film_id = SharedPreference.getFilmId(getActivity());
		}
		// getContent posts its work with a delay and checkOwnership uses its own thread, so the
		// two results can arrive in either order; they touch separate views.
		getContent();
		checkOwnership();
		
		return view;
	}
	
	@Override
	public void onClick(View v) {
		// Only the floating image is registered with this listener.
		switch (v.getId()) {
		case R.id.image_view:
			getOwnership();
			break;
		}
		
	}
	
	private void showStill(final Context context,View parent) {
   		
   		View vPW = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.stills_pop, null);
   		pw = new PopupWindow(vPW, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
   		pw.setBackgroundDrawable(new BitmapDrawable());
   		
   		pw.setOnDismissListener(new OnDismissListener() {
   			
   			@Override
   			public void onDismiss() {
   				pw.dismiss();
   			}
   		});
   		
   		pager = (ViewPager) vPW.findViewById(R.id.pager);
   		// Queues the pager setup so that it runs in a later handler pass, after showAtLocation
   		// below has already displayed the popup.
   		handler.sendEmptyMessage(5);
   		pw.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
   	}
	
	private void updateAdapter() {
		// With no large photos the pager keeps no adapter and the popup stays empty.
		if (dramaPhotoB!=null&&dramaPhotoB.size()>0) {
			pagerAdapter = new SynopsisPagerAdapter(getActivity(), dramaPhotoB);
			pager.setAdapter(pagerAdapter);
			pager.setCurrentItem(page);
		}
	}
	
	private void resultAnswer() {
		// Skipped when the user has left the screen before the answer arrived.
		if (getActivity() == null) {
			return;
		}
		// Here status holds the answer check from getAnswer, not the synopsis status.
		if (status.equals("Y")) {
			ToastUtil.show(getActivity(), "恭喜您答对了！获取所有权成功！");
			image_view.clearAnimation();
			image_view.setVisibility(View.GONE);
		} else {
			ToastUtil.show(getActivity(), "抱歉 您答错了,请继续点击答题！");
		}
	}
	
	private void showRobot() {
		if (filmRootBean!=null) {
			result = filmRootBean.getResult();
			// Result "Y" shows the image; any other value hides it, and a null bean leaves it
			// unchanged.
			if (result.equals("Y")) {
				image_view.setVisibility(View.VISIBLE);
				TranslateAnimation mAnimation = new TranslateAnimation(0.1f,100.0f, 0.1f, 100.0f);
				mAnimation.setDuration(1000);
			} else {
				image_view.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * The question popup appears only when the result is "Y" and the user is still on the screen.
	 */
	private void showAnswerList() {
		if (filmRootBean!=null && getActivity() != null) {
			result = filmRootBean.getResult();
			if (result.equals("Y")) {
				showAnswerPop(getActivity(), tv_director);
			}
		}
	}
	
	private void showAnswerPop(final Context context,View parent) {
   		
   		View vPW = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.exchange_answer_pop, null);
   		// A local popup that shadows the static pw, so the stills popup reference is not replaced.
   		final PopupWindow pw = new PopupWindow(vPW, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
   		pw.setBackgroundDrawable(new BitmapDrawable());
   		
   		pw.setOnDismissListener(new OnDismissListener() {
   			
   			@Override
   			public void onDismiss() {
   				pw.dismiss();
   			}
   		});
   		
   		TextView tv_title = (TextView) vPW.findViewById(R.id.answer_title);
   		ListView listView = (ListView) vPW.findViewById(R.id.answer_listview);
   		Button cancel = (Button) vPW.findViewById(R.id.answer_cancel);
   		Button submit = (Button) vPW.findViewById(R.id.answer_submit);
   		
   		// Without a bean the title stays blank and the list has no adapter.
   		if (filmRootBean!=null) {
   			tv_title.setText(filmRootBean.getQuestion());
   			answerList = filmRootBean.getAnswer();
   			answerRadioAdapter = new AnswerRadioAdapter(getActivity(), answerList);
   			listView.setAdapter(answerRadioAdapter);
		}
   		
   		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The holder is built from the clicked row itself rather than its tag, so the
				// tapped radio is checked immediately, before the adapter redraws.
				RadioHolder holder = new RadioHolder(view);//保存点击的一项的布局
				holder.radio.setChecked(true);//将radio设为选中状态
		        
				// Clearing first keeps a single selection; notifyDataSetChanged then redraws every
				// row from the map, which unchecks the others.
				map.clear();
		        //保存被点击的一项的下标，覆盖原先的值
		        map.put(position, 100);//键为position
		        //改变了map的值后，要通知adapter更新
		        answerRadioAdapter.notifyDataSetChanged();
		        
		        answer_id = answerList.get(position).getAnswer_id();
				
			} 
		});
   		
   		submit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The check runs on a background thread; its result comes back through message 4,
				// while the popup closes at once.
				getAnswer();
				pw.dismiss();
			}
		});
   		
   		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pw.dismiss();
			}
		});
   		
   		pw.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
   	}
	/**
	 * Builds answer rows with a radio button and text; a row is checked only if its position is a
	 * key in the fragment's map, which survives reopening the popup.
	 */
	class AnswerRadioAdapter extends BaseAdapter{

		Context mContext;
		List<AnswerBean> list;

		public AnswerRadioAdapter(Context context,List<AnswerBean> list) {
			this.mContext=context;
			this.list = list;
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RadioHolder holder;
			// Rows are recycled, and the holder stored as the tag avoids repeated view lookups.
			if(convertView == null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.exchange_answer_item, null);
				holder = new RadioHolder(convertView);
		        convertView.setTag(holder);//view设置标签
			}else{
				holder = (RadioHolder) convertView.getTag();
		    }
			
			//判断map中是否有当前项，有则为选中
	        boolean isChecked = map.get(position) != null;
	        //为单选框设置状态（为选中或未选中）
	        holder.radio.setChecked(isChecked);
	        holder.item.setText(list.get(position).getAnswer_content());
			
			return convertView;
		}
		
	}
	
	class RadioHolder { 
        private RadioButton radio;
        private TextView item;
          
        public RadioHolder(View view){
            radio = (RadioButton) view.findViewById(R.id.item_radio);
            item = (TextView) view.findViewById(R.id.item_text);
        }
    }; 
	
	/**
	 * Logged-in users get a background fetch whose result is applied by message 2; others see the
	 * image at once, and tapping it leads to login.
	 */
	private void checkOwnership() {
		if (isLogin) {
			user_id = SharedPreference.getUserId(getActivity());
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					filmRootBean = ps.getFilmRootBean(getActivity(), film_id, user_id);
					handler.sendEmptyMessage(2);
				}
			}).start();
		} else {
			image_view.setVisibility(View.VISIBLE);
			TranslateAnimation mAnimation = new TranslateAnimation(0.0f, 100.0f, 0.0f, 0.0f);
			mAnimation.setDuration(2000);
		}
	}
	
	/**
	 * Fetches the bean again on tap and, through message 3, opens the question popup; user_id set
	 * here is also used later by getAnswer.
	 */
	private void getOwnership() {
		if (isLogin) {
			user_id = SharedPreference.getUserId(getActivity());
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					filmRootBean = ps.getFilmRootBean(getActivity(), film_id, user_id);
					handler.sendEmptyMessage(3);
				}
			}).start();
		} else {
			Intent intent = new Intent();
			// Opens the login screen with flag true and toIndex 4, then finishes the host
			// activity.
			intent.setClass(getActivity(), Login_in_Activity.class).putExtra("flag", true).putExtra("toIndex", 4);
			startActivity(intent);
			getActivity().finish();
		}
	}
	
	private void getAnswer() {
		// The progress dialog started here is stopped by message 4.
		if (Tools.isNetworkAvailable(getActivity())) {
			Tools.startDialog(getActivity());
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// Sends the answer_id chosen in the popup, together with the film and the
					// user_id saved in getOwnership.
					status = ps.getAnswerStatus(getActivity(), film_id, user_id, answer_id);
					handler.sendEmptyMessage(4);
				}
			}).start();
		} else {
			ToastUtil.show(getActivity(), getString(R.string.not_network));
		}
	}
	
	/**
	 * The runnable runs on the main thread after 1000 ms and reads nothing once the user has left
	 * the screen; the dialog started here is stopped by message 1.
	 */
	private void getContent() {
		if (Tools.isNetworkAvailable(getActivity())) {
			Tools.startDialog(getActivity());
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if (getActivity() != null) {
						movieSynopsisBean = ps.getSynopsisBean(getActivity(), film_id, 2);
					}
					// Sent even when the fragment is detached, so the dialog is still stopped;
					// showContent then sees the old bean, which is null on the first load.
					handler.sendEmptyMessage(1);
				}
			}, 1000);
		}else {
			ToastUtil.show(getActivity(), getString(R.string.not_network));
		}
	}
	
	private void showContent() {
		if (movieSynopsisBean!=null) {
			// The synopsis status is read before the views are filled; anything other than "Y"
			// shows a failure toast, although the gallery below is filled either way.
			status = movieSynopsisBean.getStatus();
			director = movieSynopsisBean.getDirect();
			actor = movieSynopsisBean.getCast();
			area = movieSynopsisBean.getCountry();
			type = movieSynopsisBean.getFilm_type_name();
			longer = movieSynopsisBean.getFilm_longer();
			time = movieSynopsisBean.getRelease_date();
			story = movieSynopsisBean.getPlot();
			country = movieSynopsisBean.getOnCountry();
			dramaPhotoB = movieSynopsisBean.getDramaPhotoB();
			dramaPhotoS = movieSynopsisBean.getDramaPhotoS();
			if (dramaPhotoS!=null&&dramaPhotoS.size()>0) {
				stillGalleryAdapter = new StillGalleryAdapter(getActivity(), dramaPhotoS);
				gallery.setAdapter(stillGalleryAdapter);
				// A single still is shown without an explicit selection.
				if (dramaPhotoS.size()>=2) {
					gallery.setSelection(0);
				}
			}
			if (status.equals("Y")) {
				tv_director.setText(director);
				tv_actor.setText(actor);
				tv_area.setText(area);
				tv_type.setText(type);
				// Appends the minutes unit to the running time, e.g. "120" becomes "120分钟".
				tv_longer.setText(longer+"分钟");
				// Shows the release date followed by the on-screen country in parentheses.
				tv_time.setText(time+"("+country+")");
				tv_story.setText("剧情:"+story);
			} else {
				ToastUtil.show(getActivity(), getString(R.string.shibai));
			}
			
		}
	}
	
	private ViewPager pager;
	private int page = 0;
	/**
	 * A no-argument Handler binds to the looper of the thread that builds the fragment, so
	 * handleMessage runs there and can touch views; codes 1 and 4 also close the progress dialog.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Tools.stopDialog();
				showContent();
				break;
			case 2:
				showRobot();
				break;
			case 3:
				showAnswerList();
				break;
			case 4:
				Tools.stopDialog();
				resultAnswer();
				break;
			case 5:
				updateAdapter();
				break;
			default:
				break;
			}
		}
	};

}
