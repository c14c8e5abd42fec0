/*
 * Loads the exchange details for one card, chosen by the seq_id extra, on a background thread. The
 * handler then fills in the film name, the validity text and a city spinner on the main thread.
 * Picking a city fills the cinema spinner with that city's cinemas and records city_id, and
 * picking a cinema records cinema_id. Confirming posts seq_id, city_id and cinema_id on another
 * thread, and the handler shows the server's desc as a toast. Message 1 stands for the exchange
 * result and message 2 for the save result, and each is read from a field set before its message
 * is sent.
 */
package com.braviro.platform.moviecard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.braviro.platform.R;
import com.braviro.platform.card.adapter.CardCinemaAdapter;
import com.braviro.platform.card.adapter.CardCityAdapter;
import com.braviro.platform.moviecard.gsom.MovieCardCinemaInfoBeen;
import com.braviro.platform.moviecard.gsom.MovieCardCityInfoBeen;
import com.braviro.platform.moviecard.gsom.MovieCardExchangeBeen;
import com.braviro.platform.moviecard.gsom.MovieCardGson;
import com.braviro.platform.moviecard.gsom.MovieCardSavaBeen;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.HttpClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ReflectionCardActivity extends Activity implements View.OnClickListener {
	/**
	 * One shared parser reads both the exchange reply and the save reply.
	 */
	private MovieCardGson cardGson  = MovieCardGson.getInstance();
	
	private ImageView img_reflectioncard_back;
	private TextView exchange_film_name;
	private TextView exchange_film_time;
	private Spinner exchange_card_city;
	private Spinner exchange_card_cinema;
	private TextView no_reflection;
	private TextView ok_reflection;
	
	/**
	 * Read once in intview from the launching Intent, and sent by both requests.
	 */
	private String seq_id;
	private List<NameValuePair> list;
	private List<NameValuePair> list_save;
	/**
	 * city_id and cinema_id are set only by the spinner listeners, and they stay null until a
	 * listener fires.
	 */
	private String city_id;
	private String cinema_id;
	private MovieCardExchangeBeen cardExchangeBeen;
	private List<MovieCardCityInfoBeen> list_city;
	private List<MovieCardCinemaInfoBeen> list_cinema;
	private MovieCardSavaBeen cardSavaBeen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reflectioncard);
		// intview must run before the thread starts so that seq_id is already read when the
		// request is built.
		intview();
		new Thread(Exchange_runnable).start();
	}

	private void intview() {
		seq_id = getIntent().getStringExtra("seq_id");
		
		img_reflectioncard_back = (ImageView) findViewById(R.id.img_reflectioncard_back);
		no_reflection = (TextView) findViewById(R.id.no_reflection);
		ok_reflection = (TextView) findViewById(R.id.ok_reflection);
		exchange_film_name = (TextView) findViewById(R.id.exchange_film_name);
		exchange_film_time = (TextView) findViewById(R.id.exchange_film_time);
		exchange_card_city = (Spinner) findViewById(R.id.exchange_card_city);
		exchange_card_cinema = (Spinner) findViewById(R.id.exchange_card_cinema);

		img_reflectioncard_back.setOnClickListener(this);
		no_reflection.setOnClickListener(this);
		ok_reflection.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.img_reflectioncard_back:
			finish();
			break;
		case R.id.no_reflection:
			finish();
			break;
		case R.id.ok_reflection:
			// The save runs on its own thread, and the activity finishes at once without waiting
			// for the reply.
			new Thread(SaveMovieCard_runnable).start();
			finish();
			break;
		default:
			break;
		}
	}

	Runnable Exchange_runnable = new Runnable() {

		@Override
		public void run() {
			list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
			list.add(new BasicNameValuePair("seq_id",seq_id));
			// A blocking network call, which is why this runs off the main thread.
			String setorderinfo = HttpClient.getDate(Urls.myMovieCard_toExchange_url,list);
			cardExchangeBeen = cardGson.getMovieCardExchange(setorderinfo);
			
			// Views may only be changed on the main thread, so the result is handed to the handler
			// as message 1.
			handler.sendEmptyMessage(1);

		}
	};
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				exchange_film_name.setText(cardExchangeBeen.getFilm_name());
				exchange_film_time.setText(cardExchangeBeen.getValid_desc());
				
				// Once the adapter is set, the spinner reports its selected city through the
				// listener below, which fills the cinema spinner.
				CardCityAdapter cardCityAdapter = new CardCityAdapter(ReflectionCardActivity.this, cardExchangeBeen.getCity_info());
				exchange_card_city.setAdapter(cardCityAdapter);
				exchange_card_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						list_cinema = new ArrayList<MovieCardCinemaInfoBeen>();
						// The list made on the line above is replaced at once, and position is
						// used directly as an index into city_info, the same list given to the
						// city adapter.
						list_cinema = cardExchangeBeen.getCity_info().get(position).getCinema_info();
						city_id = cardExchangeBeen.getCity_info().get(position).getCity_id();
						CardCinemaAdapter cardCinemaAdapter = new CardCinemaAdapter(ReflectionCardActivity.this, list_cinema);
						// Each city choice builds a new cinema adapter, so cinema_id always comes
						// from the newest list.
						exchange_card_cinema.setAdapter(cardCinemaAdapter);
						exchange_card_cinema.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> parent,
									View view, int position, long id) {
								// Appending "" turns the id into a String whatever type
								// getCinema_id returns.
								cinema_id = list_cinema.get(position).getCinema_id()+"";
							}

							@Override
							public void onNothingSelected(AdapterView<?> parent) {
								
							}
						});
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						
					}
				});
				break;
			case 2:
				// The user sees only the server's desc, while the status is just written to the
				// log.
				Toast.makeText(ReflectionCardActivity.this, cardSavaBeen.getDesc(), Toast.LENGTH_LONG).show();
				Log.e("card-----", cardSavaBeen.getStatus()+"-----");
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
		
	};
	
	
	Runnable SaveMovieCard_runnable = new Runnable() {

		@Override
		public void run() {
			// city_id and cinema_id are whatever the spinners last reported when this thread runs.
			list_save = new ArrayList<NameValuePair>();
			list_save.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
			list_save.add(new BasicNameValuePair("seq_id",seq_id));
			list_save.add(new BasicNameValuePair("city_id",city_id));
			list_save.add(new BasicNameValuePair("cinema_id",cinema_id));
			String setorderinfo = HttpClient.getDate(Urls.myMovieCard_saveExchangeCard_url,list_save);
			cardSavaBeen = cardGson.getMovieCardSave(setorderinfo);
			handler.sendEmptyMessage(2);
		}
	};
}
