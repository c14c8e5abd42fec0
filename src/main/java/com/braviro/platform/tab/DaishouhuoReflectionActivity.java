/*
 * Loads the logged-in user's orders of type "R" from the server on a background thread and passes
 * the result to the UI thread through a Handler. The reply is parsed into static fields of
 * GsonGetReflectionOrderInfo rather than returned, and both the handler and the row click listener
 * read that shared list. Message 1 fills the list view with a ReflectionOrderAdapter, and message
 * 2 shows the empty-state layout. Tapping a row wraps that row's map in a SerializableMap and
 * opens OrderInfoActivity. The browse button opens ExchangeFirstActivity.
 */
package com.braviro.platform.tab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.braviro.platform.R;
import com.braviro.platform.activity.ExchangeFirstActivity;
import com.braviro.platform.adapter.ReflectionOrderAdapter;
import com.braviro.platform.gson.GsonGetReflectionOrderInfo;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.HttpClient;
import com.braviro.platform.utils.SerializableMap;
import com.braviro.platform.utils.SharedPreference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DaishouhuoReflectionActivity extends Activity implements View.OnClickListener {

    private ListView order_daishouhuo_lv;// 待收货订单
    private List<NameValuePair> list;
    private String user_id;
    /**
     * One Bundle is reused for every row click, so each click overwrites the same "orderinfo" key
     * before the intent is started.
     */
    private Bundle bundle=new Bundle();
    private LinearLayout daishouhuoorder_null;
    private Button bt_guangguang;
    /**
     * Runs off the main thread because HttpClient.getDate is a network call, and it never touches
     * views itself, only signalling the handler with 1 or 2.
     */
    Runnable allpayOrder_runnable = new Runnable() {

        @Override
        public void run() {
            //2.1 用户登陆账户users_id
            user_id = SharedPreference.getUserId(DaishouhuoReflectionActivity.this);
            //2.2 传输数据
            list = new ArrayList<NameValuePair>();
            // The request carries three parameters: the shared secure code, the stored user id and
            // the fixed order type "R".
            list.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
            list.add(new BasicNameValuePair("user_id",user_id));
            list.add(new BasicNameValuePair("order_type","R"));
            String setorderinfo = HttpClient.getDate(Urls.FINDTRADEORDER_URL, list);
            // Parsing stores the status and the order list in static fields, which handleMessage
            // reads after the message arrives.
            GsonGetReflectionOrderInfo.getReflectionDaishouhuoOrder(setorderinfo);
            // Any status other than exactly "Y", including null, falls to message 2 and the
            // empty-state layout.
            if ("Y".equals(GsonGetReflectionOrderInfo.daishouhuoStatus)) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        }
    };
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 待收货订单
                    // With status "Y" but a null or empty list, neither the adapter nor the empty
                    // layout is shown.
                    if (GsonGetReflectionOrderInfo.daishouhuoList != null && GsonGetReflectionOrderInfo.daishouhuoList.size() > 0) {
                        ReflectionOrderAdapter reflectionOrderAdapter = new ReflectionOrderAdapter(DaishouhuoReflectionActivity.this, DaishouhuoReflectionActivity.this, GsonGetReflectionOrderInfo.daishouhuoList);
                        order_daishouhuo_lv.setAdapter(reflectionOrderAdapter);
                    }
                    break;
                case 2:// 没有待收货订单
                    daishouhuoorder_null.setVisibility(View.VISIBLE);
                    break;

            }
            super.handleMessage(msg);
        }

    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_daishouhuo);
        intview();

        // Started after intview so the views the handler uses are already bound when a message
        // arrives.
        new Thread(allpayOrder_runnable).start();
    }

    private void intview() {
        order_daishouhuo_lv = (ListView) findViewById(R.id.order_daishouhuo_lv);
        daishouhuoorder_null=(LinearLayout) findViewById(R.id.daishouhuoorder_null);
        bt_guangguang=(Button) findViewById(R.id.bt_guangguang);
        bt_guangguang.setOnClickListener(this);
        order_daishouhuo_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(DaishouhuoReflectionActivity.this,OrderInfoActivity.class);
                // The position indexes the static list directly, and it matches the adapter's rows
                // because the adapter was built from that same list.
                Map<String, String> data = GsonGetReflectionOrderInfo.daishouhuoList.get(position);
                SerializableMap tmpmap = new SerializableMap();
                tmpmap.setMap(data);
                bundle.putSerializable("orderinfo",tmpmap);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_guangguang:
            {
                Intent intent= new Intent();
                intent.setClass(this, ExchangeFirstActivity.class);
        	    startActivity(intent);
            }
            break;
            default:
                break;
        }
        
    }
}
