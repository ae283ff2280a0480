/*
 * Collects a title and content typed by the user and posts them, with the instId extra from the
 * launching Intent, to a server endpoint through Volley. Click routes the commit and clear views.
 * AddWantCommit wraps the fields into one JSON string under the form key params. Its response
 * listener reads result.isSuccess to pick a toast and then finishes the activity. A network error
 * or an unparseable reply only shows a toast and leaves the screen open, so the user can submit
 * again.
 */
package com.solvezo.bajschool.ui.activity.want;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.solvezo.bajschool.R;
import com.solvezo.bajschool.properties.GlobalParams;
import com.solvezo.bajschool.ui.activity.BaseActivity;
import com.solvezo.bajschool.utils.ToastManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述:用戶提交想要的功能
 */
public class UserAddWantActivity extends BaseActivity{
	private TextView title;
	private TextView et_want_title;
	private TextView et_want_content;
	
	/**
	 * Read from the instId Intent extra in onCreate and sent unchanged as the instId request
	 * field.
	 */
	private String instId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, or the platform throws an
		// exception.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_want);
        title=(TextView)findViewById(R.id.tv_common_title);
        et_want_title = (TextView)findViewById(R.id.et_want_title);
        et_want_content = (TextView)findViewById(R.id.et_want_content);
        title.setText("我想要的功能");
        instId = this.getIntent().getStringExtra("instId");
    }
	
	/**
	 * Dispatches on the clicked view's id; any id other than the commit and clear views is
	 * ignored.
	 */
	public void Click(View v)
	{
		
		int id = v.getId();
		switch (id)
		{
			case R.id.tv_want_commit:
				AddWantCommit();
				break;
			case R.id.tv_want_clear:
				ClearAll();
				break;
			default:
				break;
		}
		
	}
    
    /**
     * Each call builds a new RequestQueue, so the queue exists only for this single request.
     */
    private void AddWantCommit()
    {
    	// Both listeners close this progress indicator, whether the request succeeds or fails.
    	showProgress();
    	String url = "http://203.0.113.10:20008/magus/appapi/submitWantInfo";//提交地址

		// 1、创建请求队列
		RequestQueue mQueue = Volley.newRequestQueue(this);

		// 2、构造一个请求
		StringRequest mRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						closeProgress();
						
						// getString throws JSONException when a key is missing, so error, result
						// and results must all be present even though only result is used.
						try {
							JSONObject obj = new JSONObject(response);
							obj.getString("error");
							String resultString = obj.getString("result");
							obj.getString("results");
							
							// When result is the literal string null, no toast is shown and the
							// activity stays open; the progress indicator has already been closed.
							if(!"null".equals(resultString))
							{
								JSONObject obj1 = new JSONObject(resultString);
								String str = obj1.getString("isSuccess");
								if("true".equals(str))
								{
									ToastManager.getInstance(UserAddWantActivity.this).showToast("提交成功，审核通过后可见");
								}
								else
								{
									ToastManager.getInstance(UserAddWantActivity.this).showToast("添加失败，请重新填写");
								}
								// The activity finishes for both isSuccess outcomes, so after a
								// failure the user must reopen the screen to try again.
								UserAddWantActivity.this.finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastManager.getInstance(UserAddWantActivity.this).showToast("服务器正在维护,请您休息片刻！");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						closeProgress();
						System.out.println("commit false");
						ToastManager.getInstance(UserAddWantActivity.this).showToast("服务器正在维护,请您休息片刻！");
					}
				}) {
			// The server receives a single form field, params, whose value is a JSON object
			// holding token, content, title and instId. For example, the title Hi gives
			// params={...,"title":"Hi",...}. The order of the keys is not fixed, because they come
			// from a HashMap.
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();

				params.put("token", GlobalParams.getUserPassword());
				params.put("content", GetContentText());
				params.put("title", GetTitelText());
				params.put("instId", instId);

				JSONObject jsonString = new JSONObject(params);
				Map<String, String> map = new HashMap<String, String>();
				map.put("params", jsonString.toString());

				return map;
			}
		};

		// 3、将请求添加到队列中
		mQueue.add(mRequest);
    	
    }
    
    private void ClearAll()
    {
    	
    	// Empties both input fields in place; nothing is sent to the server.
    	et_want_title.setText("");
    	et_want_content.setText("");
    }
    
    /**
     * Returns the trimmed title, or an empty string when the view lookup found nothing.
     * getEditableText returns null for a non-editable TextView, so the layout view must hold
     * editable text.
     */
    private String GetTitelText()
    {
    	if(null != et_want_title)
    	{
    		return et_want_title.getEditableText().toString().trim();
    	}
    	else
    	{
    		return "";
    	}
   
    }
    
    private String GetContentText()
    {
    	if(null != et_want_content)
    	{
    		return et_want_content.getEditableText().toString().trim();
    	}
    	else
    	{
    		return "";
    	}
    }

}
