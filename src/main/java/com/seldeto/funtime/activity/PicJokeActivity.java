/*
 * Shows a paged list of funny pictures fetched as JSON from a remote joke API. Pull-down reloads
 * from page 1 and pull-up appends the next page. InitData creates the shared arrays list and
 * adapter and restores the last saved page, so it must run before InitView, which shows a progress
 * dialog, attaches the adapter and fetches the first page. InitListener builds the listeners that
 * BoundListener attaches: a button opens the text-joke screen and a row tap opens its picture in
 * PicJokeItemActivity.
 */
package com.seldeto.funtime.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.seldeto.funtime.R;
import com.seldeto.funtime.adapter.PicJokeAdapter;
import com.seldeto.funtime.base.BaseActivity;
import com.seldeto.funtime.model.PicJokeItem;
import com.seldeto.funtime.model.PicJokeModel;
import com.seldeto.funtime.utils.VolleyInterface;
import com.seldeto.funtime.utils.VolleyRequest;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

/**
 * 趣图
 *
 */

public class PicJokeActivity extends BaseActivity {

    @ViewInject(R.id.pic_pulltorefresh)
    private PullToRefreshListView pic_pulltorefresh;

    @ViewInject(R.id.pic_to_text)
    private Button pic_to_text;

    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener2;

    private View.OnClickListener clickListener;

    private PicJokeAdapter picJokeAdapter;

    /**
     * Backing list shared with picJokeAdapter; assigned only in InitData, then cleared on
     * pull-down and appended to by each successful query.
     */
    private ArrayList<PicJokeItem> arrays;

    private AdapterView.OnItemClickListener onItemClickListener;

    private ProgressDialog progressDialog;

    /**
     * Page sent to the API; starts at 1 unless a saved number is read, and afterwards changes only
     * in the refresh listeners.
     */
    private int pager=1;

    @Override
    public int LoadLayout() {
        return R.layout.activity_pic;
    }

    @Override
    public void InitData() {
        super.InitData();
        arrays=new ArrayList<>();
        picJokeAdapter=new PicJokeAdapter(this,arrays);
        String number=GetDataFromSharePreference("picjoke");
        try {
            // Resumes at the page last saved by a pull-up; if the stored text is not a number, the
            // exception is caught and pager stays 1.
            pager=Integer.parseInt(number);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
    }

    @Override
    public void InitView() {
        // Shown before the first request; whichever callback of that request runs first dismisses
        // it.
        initProgress();
        super.InitView();
        pic_pulltorefresh.setAdapter(picJokeAdapter);
        QueryPicJoke(pager);
    }

    @Override
    public void InitListener() {
        super.InitListener();
        onRefreshListener2=new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Empties the list before reloading so page 1 is not appended after old rows;
                    // the saved page number is left unchanged.
                    pager=1;
                    arrays.clear();
                    picJokeAdapter.notifyDataSetChanged();
                    QueryPicJoke(pager);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Saves the new page at once: pulling up twice from page 1 stores 3, so the
                    // next start begins at page 3 even if that request fails.
                    pager++;
                    SaveDataToSharePreference("picjoke",pager+"");
                    QueryPicJoke(pager);
            }
        };

        clickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyIntent(TextJokeActivity.class);
            }
        };

        onItemClickListener=new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions run one ahead of arrays: position 0 is ignored and position 3
                // opens arrays.get(2).
                if (position!=0){
                    PicJokeItem picJokeItem=arrays.get(position-1);
                    Intent intent=new Intent(PicJokeActivity.this,PicJokeItemActivity.class);
                    intent.putExtra("title",picJokeItem.getTitle());
                    // PicJokeItemActivity reads these two extras by the same keys and parses
                    // imageurl as its image URI.
                    intent.putExtra("imageurl",picJokeItem.getImg());
                    startActivity(intent);
                }
            }
        };
    }

    @Override
    public void BoundListener() {
        super.BoundListener();

        pic_pulltorefresh.setOnRefreshListener(onRefreshListener2);
        pic_to_text.setOnClickListener(clickListener);
        pic_pulltorefresh.setOnItemClickListener(onItemClickListener);
    }


    private void QueryPicJoke(int page){
        VolleyRequest.RequestGet(PicJokeActivity.this, "http://apis.baidu.com/showapi_open_bus/showapi_joke/joke_pic?page="+page, "picjoke", new VolleyInterface(this,VolleyInterface.successlistener,VolleyInterface.errorListener) {
            @Override
            public void onSuccess(String response) {
                cancelProgress();
                Gson gson=new Gson();
                PicJokeModel picJokeModel=gson.fromJson(response,PicJokeModel.class);
                // An error answer has no body or no contentlist: it fails like a network error.
                if (picJokeModel.getShowapi_res_body()==null||picJokeModel.getShowapi_res_body().getContentlist()==null){
                    onError(new VolleyError(response));
                    return;
                }
                ArrayList<PicJokeItem> contentlist = picJokeModel.getShowapi_res_body().getContentlist();
                // Appends after existing rows, so page n+1 follows page n in the list.
                for (int i=0;i<contentlist.size();i++){
                    arrays.add(contentlist.get(i));
                }
                picJokeAdapter.notifyDataSetChanged();
                // Ends the refresh indicator; onError does the same so a failed request does not
                // leave the list stuck refreshing.
                pic_pulltorefresh.onRefreshComplete();
            }

            @Override
            public void onError(VolleyError error) {
                cancelProgress();
                MyToastShort("请求数据失败，请检查网络");
                pic_pulltorefresh.onRefreshComplete();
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
        // Both checks let every callback call this safely, even after the dialog is gone.
        if (progressDialog!=null&&progressDialog.isShowing()){
            progressDialog.cancel();
        }
    }
}
