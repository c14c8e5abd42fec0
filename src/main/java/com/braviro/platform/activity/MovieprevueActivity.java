/*
 * Runs a full-screen trailer player. onCreate reads the URL and the touch slop and binds the
 * views; play then registers the prepared, completion and error listeners on the VideoView. Once
 * the video is prepared, progressRunnable repeats every second on the main-thread handler. Pause,
 * completion, error and destroy each remove it, and each start removes it before reposting, so
 * only one loop runs at a time. A touch listener on the overlay turns vertical drags into
 * brightness changes and taps into showing or hiding the bars.
 */
package com.braviro.platform.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.braviro.platform.R;
import com.braviro.platform.utils.Tools;
import com.braviro.platform.video.LightnessController;

/**
 * 预告片播放页面｜Plays the trailer URL passed as "film_vedio_url" in a VideoView. A tap on the
 * screen shows or hides the top and bottom bars, dragging up or down changes the screen
 * brightness.
 */
public class MovieprevueActivity extends Activity implements View.OnClickListener {

	private VideoView videoview;
	private RelativeLayout upper_layout;
	private LinearLayout top_layout;
	private LinearLayout bottom_layout;
	private ImageView img_mp_back;
	private ImageView play_btn;
	private TextView play_time;
	private TextView total_time;
	private SeekBar seekbar;

	private String film_vedio_url;
	/** 拖动开始时的亮度和位置｜brightness and finger position when a drag starts */
	private int startLightness;
	private float downY;
	private boolean isMove;
	private int touchSlop;

	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_movieprevue);
		film_vedio_url = getIntent().getStringExtra("film_vedio_url");
		// touchSlop is the distance a finger must travel before a touch counts as a drag rather
		// than a tap.
		touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
		intview();
		play();
	}

	private void intview() {
		videoview = (VideoView) findViewById(R.id.videoview);
		upper_layout = (RelativeLayout) findViewById(R.id.upper_layout);
		top_layout = (LinearLayout) findViewById(R.id.top_layout);
		bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
		img_mp_back = (ImageView) findViewById(R.id.img_mp_back);
		play_btn = (ImageView) findViewById(R.id.play_btn);
		play_time = (TextView) findViewById(R.id.play_time);
		total_time = (TextView) findViewById(R.id.total_time);
		seekbar = (SeekBar) findViewById(R.id.seekbar);

		img_mp_back.setOnClickListener(this);
		play_btn.setOnClickListener(this);
		upper_layout.setOnTouchListener(lightnessListener);
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// 只有手动拖动才跳转｜Only a drag by the user seeks.
				if (fromUser) {
					// The seek bar's units are milliseconds because its max is set to the duration
					// in onPrepared.
					videoview.seekTo(progress);
					play_time.setText(formatTime(progress));
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}

	/**
	 * 开始播放｜Loads the URL; playback starts once the video is prepared.
	 */
	private void play() {
		Tools.startDialog(this);
		videoview.setVideoURI(Uri.parse(film_vedio_url));
		videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				Tools.stopDialog();
				// Duration is in milliseconds; for example, 95000 sets the bar's max to 95000 and
				// shows 01:35.
				int duration = videoview.getDuration();
				seekbar.setMax(duration);
				total_time.setText(formatTime(duration));
				videoview.start();
				play_btn.setImageResource(android.R.drawable.ic_media_pause);
				handler.post(progressRunnable);
			}
		});
		videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				handler.removeCallbacks(progressRunnable);
				play_btn.setImageResource(android.R.drawable.ic_media_play);
				// Snapping to max keeps the bar from stopping short, since the last once-a-second
				// tick may have run up to a second before the end.
				seekbar.setProgress(seekbar.getMax());
				play_time.setText(formatTime(seekbar.getMax()));
				// The bars are forced visible at the end, so the play button is on screen even if
				// a tap had hidden them.
				top_layout.setVisibility(View.VISIBLE);
				bottom_layout.setVisibility(View.VISIBLE);
			}
		});
		videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// 关闭加载框，错误提示交给系统｜The system shows its own error dialog.
				Tools.stopDialog();
				handler.removeCallbacks(progressRunnable);
				// Returning false lets the VideoView show its default error dialog and then call
				// the completion listener.
				return false;
			}
		});
	}

	/**
	 * 每秒刷新进度｜Updates the seek bar and the played time once a second.
	 */
	private Runnable progressRunnable = new Runnable() {

		@Override
		public void run() {
			int position = videoview.getCurrentPosition();
			seekbar.setProgress(position);
			play_time.setText(formatTime(position));
			// Reposting itself keeps the loop running until removeCallbacks is called.
			handler.postDelayed(this, 1000);
		}
	};

	/**
	 * 上下拖动调节亮度，轻点显示/隐藏控制栏｜Dragging up brightens and dragging down dims, over 0-255 for
	 * the height of the screen; a tap without a drag toggles the bars.
	 */
	private View.OnTouchListener lightnessListener = new View.OnTouchListener() {

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The start position and brightness are captured per gesture, so each change is
				// relative to where the drag began and does not add up across move events.
				downY = event.getY();
				isMove = false;
				startLightness = LightnessController.getLightness(MovieprevueActivity.this);
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = downY - event.getY();
				// Once the slop is passed, isMove stays true, so a drag that comes back within the
				// slop keeps adjusting brightness and does not turn into a tap.
				if (isMove || Math.abs(dy) > touchSlop) {
					isMove = true;
					// A drag over the full view height moves 255 steps. For example, with a height
					// of 1000 and a start of 100, moving the finger 400 px up gives 100 + 102 =
					// 202.
					int lightness = startLightness + (int) (dy * 255 / v.getHeight());
					if (lightness > 255) {
						lightness = 255;
					} else if (lightness < 0) {
						lightness = 0;
					}
					LightnessController.setLightness(MovieprevueActivity.this, lightness);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (!isMove) {
					if (top_layout.getVisibility() == View.VISIBLE) {
						top_layout.setVisibility(View.GONE);
						bottom_layout.setVisibility(View.GONE);
					} else {
						top_layout.setVisibility(View.VISIBLE);
						bottom_layout.setVisibility(View.VISIBLE);
					}
				}
				break;
			}
			// Consuming every event is what keeps move and up events arriving after down.
			return true;
		}
	};

	/**
	 * 毫秒转为 mm:ss，超过一小时为 hh:mm:ss｜Formats milliseconds as mm:ss, or hh:mm:ss from one hour.
	 */
	private String formatTime(int ms) {
		// Integer division truncates: 59999 ms shows as 00:59, and 3661000 ms gives 3661 s, shown
		// as 01:01:01.
		int totalSeconds = ms / 1000;
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		if (hours > 0) {
			return String.format("%02d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format("%02d:%02d", minutes, seconds);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_mp_back:
			finish();
			break;
		case R.id.play_btn:
			if (videoview.isPlaying()) {
				videoview.pause();
				handler.removeCallbacks(progressRunnable);
				play_btn.setImageResource(android.R.drawable.ic_media_play);
			} else {
				videoview.start();
				// Removing first stops a second loop from starting if a tick is already queued.
				handler.removeCallbacks(progressRunnable);
				handler.post(progressRunnable);
				play_btn.setImageResource(android.R.drawable.ic_media_pause);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only a playing video is paused and its icon reset; playback resumes only when the user
		// presses play again.
		if (videoview.isPlaying()) {
			videoview.pause();
			handler.removeCallbacks(progressRunnable);
			play_btn.setImageResource(android.R.drawable.ic_media_play);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the tick here keeps it from running against the stopped player after the
		// activity is gone.
		handler.removeCallbacks(progressRunnable);
		Tools.stopDialog();
		videoview.stopPlayback();
	}
}
