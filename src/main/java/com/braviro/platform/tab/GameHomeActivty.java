/*
 * Game hub screen that checks on a background thread whether the user may play, then gates two
 * game launches on both login and that check. The runnable posts the user id to the qualification
 * URL and keeps the parsed map and its "status" value in fields, which the click handler reads
 * later. A tap on either game image first reads the stored login flag. When the user is logged in,
 * a status of "Y" starts DgameActivity or RockActivity, and any other status shows the reply's
 * "desc" text as a toast. When the user is not logged in, the login screen opens for a result, and
 * result code 777 reruns the check.
 */
package com.braviro.platform.tab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.braviro.platform.R;
import com.braviro.platform.activity.GameFirstActivity;
import com.braviro.platform.activity.Login_in_Activity;
import com.braviro.platform.game.DgameActivity;
import com.braviro.platform.gson.GsonGetIsPlayGame;
import com.braviro.platform.urls.Urls;
import com.braviro.platform.utils.HttpClient;
import com.braviro.platform.utils.SharedPreference;
import com.braviro.platform.yaoyiyao.RockActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GameHomeActivty extends Activity implements View.OnClickListener{
     private ImageView img_gamehome_back,yaoyiyao_img,dadishu_img;
     private String user_id;
     private List<NameValuePair> list;
     private Map<String,String> map;
     private String status;
    /**
     * Sent to the login screen as the "isGame" extra whenever a game tap needs a login first.
     */
    public static boolean isGame=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamehome);
        intview();
        // Starts the qualification check as soon as the screen opens; status stays null until it
        // completes.
        new Thread(runnable).start();
    }
    private void intview() {
        img_gamehome_back=(ImageView) findViewById(R.id.img_gamehome_back);
        yaoyiyao_img=(ImageView) findViewById(R.id.yaoyiyao_img);
        dadishu_img=(ImageView) findViewById(R.id.dadishu_img);
        
        img_gamehome_back.setOnClickListener(this);
        dadishu_img.setOnClickListener(this);
        yaoyiyao_img.setOnClickListener(this);
        findViewById(R.id.more).setOnClickListener(this);// 更多游戏
        
    }
    
    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.img_gamehome_back:
            finish();
            break;
        case R.id.more:
            startActivity(new Intent(GameHomeActivty.this, GameFirstActivity.class));
            break;
        case R.id.dadishu_img:
          {
            // The login state comes from the stored "isLogin" preference, not from the
            // qualification reply.
            boolean isLogin=SharedPreference.sp_getLogin(GameHomeActivty.this, "isLogin");
           if(isLogin){
            // Only an exact "Y" launches the game; anything else, including null before the check
            // returns, shows the "desc" text from the last parsed reply.
            if("Y".equals(status)){
               Intent game_intent=new Intent(GameHomeActivty.this,DgameActivity.class);
               startActivity(game_intent);
           }else{
               Toast.makeText(GameHomeActivty.this, map.get("desc"), Toast.LENGTH_LONG).show();
           }
           }else{
               Intent intent_login=new Intent(GameHomeActivty.this,Login_in_Activity.class);
               intent_login.putExtra("isGame", isGame);
               // Request code 1 is passed, but onActivityResult switches only on the result code.
               startActivityForResult(intent_login, 1);
           }
        }  
           break;
        case R.id.yaoyiyao_img:
        {
            // Same login and status gating as the other game image, launching RockActivity
            // instead.
            boolean isLogin=SharedPreference.sp_getLogin(GameHomeActivty.this, "isLogin");
            if(isLogin){
           
            if("Y".equals(status)){
               Intent intent_yaoyiyao =new Intent(GameHomeActivty.this,RockActivity.class);
               startActivity(intent_yaoyiyao);
            }else{
                Toast.makeText(GameHomeActivty.this, map.get("desc"), Toast.LENGTH_LONG).show();
            }
        }else{
            Intent intent_login=new Intent(GameHomeActivty.this,Login_in_Activity.class);
            intent_login.putExtra("isGame", isGame);
            startActivityForResult(intent_login, 1);
        }
        }
            break;
        }
    }
    /**
     * Performs the network call off the main thread and only writes map and status; it does not
     * touch any views.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            user_id = SharedPreference.getUserId(GameHomeActivty.this);
            list = new ArrayList<NameValuePair>();
            list.add(new BasicNameValuePair("secureCode",Urls.SECURECODE));
            list.add(new BasicNameValuePair("user_id",user_id));
            // This empty map is replaced by the parser's return two lines later, so it is what
            // other code sees while the request is in flight.
            map = new HashMap<String, String>();
            String setorderinfo = HttpClient.getDate(Urls.INFGAME_QUALIFICATION_URL, list);
            map = GsonGetIsPlayGame.getWhacAMole(setorderinfo);
            status = map.get("status");
             
    }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(resultCode){
        // Any other result code, such as a cancelled login, leaves the previous status unchanged.
        case 777://在登录页面登录成功,并且执行游戏接口
            new Thread(runnable).start();
            break;
        }
    }
    
}
