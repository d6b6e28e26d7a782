/*
 * Shows a paged list of text jokes fetched as JSON from a remote joke API. It works like
 * PicJokeActivity: InitData creates the shared list and adapter and restores the saved page, and
 * InitView shows a progress dialog and queries that page. The refresh listeners reload from page 1
 * or append the next page, and the button opens the picture screen. Rows have no click handling
 * here.
 */
package com.seldeto.funtime.activity;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.seldeto.funtime.R;
import com.seldeto.funtime.adapter.TextJokeAdapter;
import com.seldeto.funtime.base.BaseActivity;
import com.seldeto.funtime.model.TextJokeItem;
import com.seldeto.funtime.model.TextJokeModel;
import com.seldeto.funtime.utils.VolleyInterface;
import com.seldeto.funtime.utils.VolleyRequest;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

/**
 * 段子
 *
 */
public class TextJokeActivity extends BaseActivity {

    @ViewInject(R.id.text_pulltorefresh)
    private PullToRefreshListView text_pulltorefresh;

    @ViewInject(R.id.text_to_pic)
    private Button text_to_pic;

    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener2;

    private View.OnClickListener clickListener;

    private TextJokeAdapter textJokeAdapter;

    /**
     * Shared with textJokeAdapter; cleared on pull-down and appended to by each successful query.
     */
    private ArrayList<TextJokeItem> arrays;

    private ProgressDialog progressDialog;

    /**
     * Page sent to the API, saved under the key textjoke on every pull-up.
     */
    private int pager=1;

    @Override
    public int LoadLayout() {
        return R.layout.activity_text;
    }

    @Override
    public void InitData() {
        super.InitData();
        arrays=new ArrayList<>();
        textJokeAdapter=new TextJokeAdapter(this,arrays);
        String number=GetDataFromSharePreference("textjoke");
        Log.i("woyaokk",number+"====");
        try {
            // Resumes at the last saved page; text that is not a number is caught and leaves pager
            // at 1.
            pager=Integer.parseInt(number);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }

    }

    @Override
    public void InitView() {
        initProgress();
        super.InitView();
        // Puts the list into its refreshing state at startup; the first callback's
        // onRefreshComplete ends it.
        text_pulltorefresh.setRefreshing();
        text_pulltorefresh.setAdapter(textJokeAdapter);
        // arrays and the adapter must already exist from InitData, since this query appends to
        // them.
        QueryTextJoke(pager);
    }

    @Override
    public void InitListener() {
        super.InitListener();

        onRefreshListener2=new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Resets to page 1 and clears old rows first, so the reload is not appended
                    // after them; the saved page is not reset.
                    pager=1;
                    arrays.clear();
                    textJokeAdapter.notifyDataSetChanged();
                    QueryTextJoke(pager);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stores the incremented page before requesting it: from page 4 this saves 5, and
                // the next start begins at 5.
                pager++;
                SaveDataToSharePreference("textjoke",pager+"");
                QueryTextJoke(pager);

            }
        };

        clickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyIntent(PicJokeActivity.class);
            }
        };
    }

    @Override
    public void BoundListener() {
        super.BoundListener();

        text_to_pic.setOnClickListener(clickListener);
        text_pulltorefresh.setOnRefreshListener(onRefreshListener2);
    }


    private void QueryTextJoke(int page){
        // The page goes into the page query parameter; the callbacks run later, after this method
        // returns.
        VolleyRequest.RequestGet(this, "http://apis.baidu.com/showapi_open_bus/showapi_joke/joke_text?page="+page, "textjoke", new VolleyInterface(this,VolleyInterface.successlistener,VolleyInterface.errorListener) {
            @Override
            public void onSuccess(String response) {
                cancelProgress();
                Gson gson=new Gson();
                TextJokeModel textJoke=gson.fromJson(response,TextJokeModel.class);
                // An error answer has no body or no contentlist: it fails like a network error.
                if (textJoke.getShowapi_res_body()==null||textJoke.getShowapi_res_body().getContentlist()==null){
                    onError(new VolleyError(response));
                    return;
                }
                 ArrayList<TextJokeItem> contentlist = textJoke.getShowapi_res_body().getContentlist();
                    // Items are appended in response order after existing rows, so pages
                    // accumulate in sequence.
                    for (int i=0;i<contentlist.size();i++){
                        arrays.add(contentlist.get(i));
                    }
                    textJokeAdapter.notifyDataSetChanged();
                // Stops the refresh indicator after a page is added; onError also calls it so a
                // failure does not leave it spinning.
                text_pulltorefresh.onRefreshComplete();
            }

            @Override
            public void onError(VolleyError error) {
                cancelProgress();
                MyToastShort("请求数据失败，请检查网络");
                text_pulltorefresh.onRefreshComplete();
            }
        });
    }

    private void initProgress(){
        progressDialog=new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("加载数据");
        progressDialog.setMessage("正在加载中...");
        progressDialog.setIndeterminate(false);
        progressDialog.setIcon(R.drawable.picmin);
        progressDialog.show();
    }

    private void cancelProgress(){
        // Every callback calls this, and the checks make calls after the first one do nothing.
        if (progressDialog!=null&&progressDialog.isShowing()){
            progressDialog.cancel();
        }
    }
}
