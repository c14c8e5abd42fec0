/*
 * Shows one product's details and lets a logged-in user choose colour, size and quantity in a
 * bottom popup before going on to order confirmation. onCreate reads prod_id from the launching
 * intent and loads the details on a worker thread. Handler message 3 then closes the progress
 * dialog and fills the title and photo list. Each time the popup is shown, threads fetch an order
 * number into the static OrderNo and the product's colours. Tapping a colour fetches that sku's
 * sizes, which reach the main thread through mHandler and then up_Handler. Confirming goes on only
 * once a size has been tapped after the latest colour tap.
 */
package com.braviro.platform.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.geniusgithub.lazyloaddemo.cache.ImageLoader;
import com.braviro.platform.R;
import com.braviro.platform.adapter.ProdColorAdapter;
import com.braviro.platform.adapter.ProdSizeAdapter;
import com.braviro.platform.adapter.ShoppingFirstAdapter;
import com.braviro.platform.been.ExchangePhotoBean;
import com.braviro.platform.been.GoodsDetailsBean;
import com.braviro.platform.gson.GsonGetAlipayOrderNo;
import com.braviro.platform.gson.GsonGetProdSize;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.HttpClient;
import com.braviro.platform.utils.PublicService;
import com.braviro.platform.utils.SharedPreference;
import com.braviro.platform.utils.ToastUtil;
import com.braviro.platform.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 商品详情页面
 */
public class GoodsDetailsActivity extends Activity implements OnClickListener {
    /**
     * Created while the activity is constructed on the main thread, so worker threads use it to
     * run prodcolor_runnable and prodsize_runnable on the UI thread.
     */
    private Handler mHandler = new Handler();
    final Handler up_Handler = new Handler();
    private Button img_back_product_details;
    private Button product_buy;
    private EditText et_prod_num;
    private List<ExchangePhotoBean>goodsPhotosList;
    private ListView pd_detail_photo_list;
    private GoodsDetailsBean goodsDetailsBean;
    private ShoppingFirstAdapter shoppingFirstAdapter;
    /**
     * The public static fields are shared by every instance and outlive this activity. num is
     * reset to 1 when this visit's popup is first built, matching the count that popup shows.
     */
    public static String OrderNo;
    private List<NameValuePair> list;
    private List<NameValuePair> list2;
    public static int num = 1;
    private TextView shopping_title;
    private PopupWindow popWindow;
    private GridView chanpin_color_gv;
    private ListView chanpin_size_gv;
    private ImageView size_img;
    public static String color;
    private List<Map<String, String>> color_list;
    private List<Map<String, String>> size_list;
    private ProdColorAdapter prodColorAdapter;
    private ProdSizeAdapter prodSizeAdapter;
    PublicService ps = PublicService.getInstance();
    public static int onclick_Coloritem;
    private GsonGetProdSize getProdSize = GsonGetProdSize.getInstance();
    private String view_amt;
    private String prod_name;
    private String prod_id;
    private String sku_id;  //根据选择的颜色获取尺寸
    private TextView pop_tv_name;
    private TextView pop_text_pd_money;
    public static String sku_size_id;
    private String icon_photo_url;
    public static String size;
    /**
     * Read by getWH before intview runs, so the photo adapter built in updateAllUI gets real sizes
     * rather than zero.
     */
    int screenWidth ;//屏幕宽度
    int screenHeight;//屏幕高度
	private ImageLoader mImageLoader;
	/**
	 * Turns true only when a size is tapped and back to false on every colour tap, so a size
	 * picked for an earlier colour cannot pass the confirm check.
	 */
	private boolean isSetSize = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_details);
        getWH();//获得屏幕宽高
        intview();
        mImageLoader = new ImageLoader(this);
    }
   
    private void intview() {
        img_back_product_details = (Button)findViewById(R.id.img_back_product_details);
        shopping_title = (TextView)findViewById(R.id.shopping_title);
        product_buy = (Button)findViewById(R.id.product_buy);
        pd_detail_photo_list = (ListView)findViewById(R.id.pd_detail_photo_list);
        img_back_product_details.setOnClickListener(this);
        product_buy.setOnClickListener(this);
        
        // Without a network prod_id stays null, but getGoodsDetailsBean checks the network again
        // and only shows the toast.
        if (Tools.isNetworkAvailable(GoodsDetailsActivity.this)) {
            
            Bundle bundle = getIntent().getExtras();
            if(bundle != null){
                prod_id = bundle.getString("prod_id");
 
            }
        } else {
            ToastUtil.show(this, getString(R.string.not_network));
        }
    
       
        getGoodsDetailsBean();//获得商品详情
      
        // Fetches an order number straight away; showPopWindow fetches again, so OrderNo holds the
        // latest reply.
        new Thread(getOrderinfoRunnable).start();
        
    }
    /***获得屏幕宽高*/
    private void getWH() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

    }
    
    private void getGoodsDetailsBean() {
        if (Tools.isNetworkAvailable(this)) {
            Tools.startDialog(GoodsDetailsActivity.this);
            new Thread(new Runnable() {
                
                @Override
                public void run() {
                    // The field is written on this worker thread and read in updateAllUI only
                    // after message 3 reaches the main thread.
                    goodsDetailsBean = ps.getProdv2(GoodsDetailsActivity.this, prod_id);
                    handler.sendEmptyMessage(3);
                }
            }).start();
        } else {
            ToastUtil.show(this, getString(R.string.not_network));
        }
    }
    
    /**
     * Runs on the main thread. Code 2 tells the user to pick a colour and size, and code 3 ends
     * the details load begun in getGoodsDetailsBean.
     */
    Handler handler = new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                prodColorAdapter.notifyDataSetChanged();
                break;
            case 2:
                Toast.makeText(GoodsDetailsActivity.this, "请选择颜色和尺码！", Toast.LENGTH_LONG).show();
                break;
            case 3:
                Tools.stopDialog();
                updateAllUI();
                break;

            default:
                break;
            }
            
        }
    };
    
    private void updateAllUI() {
        
        // A null result only leaves the screen unfilled; the dialog has already been stopped by
        // message 3.
        if(goodsDetailsBean!= null){
            prod_name = goodsDetailsBean.getProd_name();
            shopping_title.setText(prod_name);
            view_amt = goodsDetailsBean.getView_amt();
            icon_photo_url = goodsDetailsBean.getIcon_photo_url();
            goodsPhotosList = goodsDetailsBean.getProd_photos_detail();
            // With a missing or empty photo list the title is still set, but a failure toast
            // replaces the photo adapter.
            if (goodsPhotosList != null && goodsPhotosList.size()>0) {
                shoppingFirstAdapter = new ShoppingFirstAdapter(GoodsDetailsActivity.this, goodsPhotosList,screenWidth,screenHeight);
                pd_detail_photo_list.setAdapter(shoppingFirstAdapter);
            } else {
                ToastUtil.show(this, getString(R.string.shibai));
            }
        }
    }
    
    
    Runnable getProdColorRunnable = new Runnable() {
        
        @Override
        public void run() {

            // The request carries the shared secureCode and this product's id; the reply is parsed
            // into one map per colour, each holding "color" and "sku_id".
            list = new ArrayList<NameValuePair>();
            list.add(new BasicNameValuePair("secureCode", Urls.SECURECODE));
            list.add(new BasicNameValuePair("prod_id", prod_id));
            String setorderinfo = HttpClient.getDate(Urls.GETSKUINFOBYPRODID_URL, list);
            color_list = new ArrayList<Map<String, String>>();
            color_list = getProdSize.getColor(setorderinfo);

            // The adapter has to be built on the UI thread, so the parsed list is handed over
            // through mHandler.
            mHandler.post(prodcolor_runnable);
        }
    };
    
    Runnable prodcolor_runnable = new Runnable() {

        @Override
        public void run() {
            // A new adapter and listener replace the old ones each time the popup is shown.
            prodColorAdapter = new ProdColorAdapter(GoodsDetailsActivity.this,color_list);
            chanpin_color_gv.setAdapter(prodColorAdapter);
            chanpin_color_gv.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped cell turns red and every other visible cell turns gray.
                    // getChildAt indexes visible children only.
                    color = color_list.get(position).get("color");
                    // Sizes belong to one sku, so a colour change cancels any size chosen before.
                    isSetSize = false;
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        View v = parent.getChildAt(i);
                        if (v == view) {
                            view.setBackgroundResource(R.drawable.kuang1_red);
                        } else {
                            v.setBackgroundResource(R.drawable.kuang1_gray);
                        }
                    }
                    onclick_Coloritem = position;
                    sku_id = color_list.get(position).get("sku_id");
                    // The size request reads the sku_id field set just above, on a new thread.
                    new Thread(getProdSizeRunnable).start();

                }
            });
            prodColorAdapter.notifyDataSetChanged();
            
        }
    };
    

    Runnable getProdSizeRunnable = new Runnable() {

        @Override
        public void run() {

            list2 = new ArrayList<NameValuePair>();
            list2.add(new BasicNameValuePair("secureCode", Urls.SECURECODE));
            // Sizes are asked for by the chosen colour's sku_id, not by prod_id.
            list2.add(new BasicNameValuePair("sku_id", sku_id));

            String setorderinfo = HttpClient.getDate(Urls.GETSKUSIZEINFOBYSKUID_URL, list2);
            size_list = new ArrayList<Map<String, String>>();
            size_list = getProdSize.getSize(setorderinfo);

            mHandler.post(prodsize_runnable);
        }
    };
    
    

    /**
     * Both handlers use the main looper, so this only delays showSizesRunnable by one more queue turn.
     */
    Runnable prodsize_runnable = new Runnable() {

        @Override
        public void run() {
            
            up_Handler.post(showSizesRunnable);

        }
    };
    
    Runnable showSizesRunnable = new Runnable() {

        @Override
        public void run() {

            prodSizeAdapter = new ProdSizeAdapter(GoodsDetailsActivity.this,size_list);
            chanpin_size_gv.setAdapter(prodSizeAdapter);
            // Replaces the view_amt price that showPopWindow put in with GsonGetProdSize.amt once
            // sizes arrive.
            pop_text_pd_money.setText(GsonGetProdSize.amt);
            chanpin_size_gv.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    size = size_list.get(position).get("size");
                    sku_size_id = size_list.get(position).get("sku_size_id");
                    // Only this tap enables the confirm button; the chosen size and its id stay in
                    // the static fields for later screens.
                    isSetSize = true;
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        View v = parent.getChildAt(i);
                        if (v == view) {
                            view.setBackgroundResource(R.drawable.kuang1_red);
                        } else {
                            v.setBackgroundResource(R.drawable.kuang1_gray);
                        }
                    }
                }
            });
            prodSizeAdapter.notifyDataSetChanged();
        }
    };
    
    

    Runnable getOrderinfoRunnable = new Runnable() {

        @Override
        public void run() {

            List<NameValuePair> list = new ArrayList<NameValuePair>();
            list.add(new BasicNameValuePair("secureCode", Urls.SECURECODE));

            String setorderinfo = HttpClient.getDate(Urls.GETORDERNO_URL, list);
            // The parser keeps its result in the static GsonGetAlipayOrderNo.map, from which the
            // "orderNo" entry is copied into OrderNo.
            GsonGetAlipayOrderNo.getOrderNo(setorderinfo);
            OrderNo = GsonGetAlipayOrderNo.map.get("orderNo");
    
        }
    };
    
    private void showPopWindow(final View anchor) {
        View view;
        // The popup is inflated once per activity and then reused. The lookups and listeners below
        // run on every showing and replace the earlier listeners.
        if (popWindow == null) {
            LayoutInflater inflater = (LayoutInflater)this
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.producr_popwindow, null);
            num = 1;
            popWindow = new PopupWindow(view,
                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            view = popWindow.getContentView();
        }
        
        ImageView pop_close = (ImageView)view.findViewById(R.id.pop_close);
        pop_text_pd_money = (TextView)view.findViewById(R.id.pop_text_pd_money);
        // Starts with the product's listed amount until a size list loads.
        pop_text_pd_money.setText(view_amt);
        Button btn_add = (Button)view.findViewById(R.id.btn_add);
        et_prod_num = (EditText)view.findViewById(R.id.et_prod_num);
        chanpin_color_gv = (GridView)view.findViewById(R.id.chanpin_color_gv);
        chanpin_color_gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        chanpin_size_gv = (ListView)view.findViewById(R.id.chanpin_size_gv);
        chanpin_size_gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        size_img = (ImageView)view.findViewById(R.id.size_img);
        
        // icon_photo_url is kept by updateAllUI; it stays null while the details have not loaded.
        String url = Urls.HTTP_MALL_IMAGE + icon_photo_url;
        mImageLoader.DisplayImage(url, size_img, false);

        // Each showing asks for a fresh order number and reloads the colour list in parallel; the
        // two threads share no fields.
        new Thread(getOrderinfoRunnable).start();
       
        new Thread(getProdColorRunnable).start();
        
        pop_close.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        
        
        
        Button btn_sub = (Button)view.findViewById(R.id.btn_sub);
        btn_add.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The count lives in num and is only written into the text field. For example num
                // 3 becomes 4 and shows "4".
                num = num + 1;
                et_prod_num.setText(num + "");
            }
        });
        
        btn_sub.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Keeps the count at one or more: with num 1 a tap leaves 1, with num 2 it gives
                // 1.
                if (num <= 1) {
                    num = 1;
                } else {
                    num = num - 1;
                }
                et_prod_num.setText(num + "");
            }
        });
        
        Button btn = (Button)view.findViewById(R.id.btn_prod_shopping);
        btn.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	// Without a size chosen for the current colour, message 2 shows a reminder and the
            	// popup stays open.
            	if(isSetSize){
            		popWindow.dismiss();
	            	Intent intent = new Intent(GoodsDetailsActivity.this,OrderAffirmActivity.class);
	                // Only the product name goes in the intent; colour, size, ids, count and order
	                // number are left in this class's static fields.
	                intent.putExtra("prod_details", prod_name);
	                startActivity(intent);
            	}else{
            		handler.sendEmptyMessage(2);
            	}
            }
        });
        // The focusable popup and touch-mode focus on its content let the back key reach the
        // listener below, which closes the popup instead of the activity.
        popWindow.setFocusable(true);
        view.setFocusable(true);
        
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new OnKeyListener() {
            
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        
        // Anchored to the buy button's window and pinned to the bottom centre with no offset.
        popWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
       
    }
    
    
    /*** 根据手机的分辨率从 px(像素) 的单位 转成为 dip*/
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest whole dip. For example 45px at
        // density 2.0 gives 22.5 + 0.5 = 23.
        return (int) (pxValue / scale + 0.5f);
    }
    
    /***  根据手机的分辨率从 dip 的单位 转成为 px(像素)*/
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding the other way. For example 10dip at density 1.5 gives 15 + 0.5 = 15.5,
        // which truncates to 15.
        return (int) (dipValue * scale + 0.5f);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        // Only the first back press is handled; repeats from a held key go to the default
        // handling. Result code 1 is sent to the caller before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(1);
            System.gc();
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
        
    }
    
    @Override
    protected void onResume() {
        
        super.onResume();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.img_back_product_details:// 返回
            finish();
            break;
            
        case R.id.product_buy: // 立即购买
            // The login flag is read from shared preferences. Users who are not logged in are sent
            // to login with isProduct set to true instead of seeing the popup.
            if (SharedPreference.sp_getLogin(this, "isLogin")) {
                 showPopWindow(v);
            }else {
                Intent intent2 = new Intent(this,Login_in_Activity.class);
                intent2.putExtra("isProduct", true);
                startActivity(intent2);
            }
            break;
        default:
            break;
        }
        
    }
}
