/*
 * Drives the home screen of the bus app. When the view is created it binds the widgets, asks
 * AdvertPresenter for banner adverts and notices, fills a four-column grid of shortcut tiles, and
 * starts a background weather lookup. The presenter reports back through the AdvertContract.View
 * callbacks, which fill lists and then start the banner and the scrolling notice text. On every
 * resume the logged-in user's collected lines are fetched over HTTP and listed. Worker threads and
 * network callbacks store results in fields and then post a numbered message to mHandler, which
 * updates views: 1 rebuilds the collected-line list, 4 shows the weather, and 5 opens the detail
 * of a tapped line after queryBusLine has loaded its directions.
 */
package main.sheet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.loopj.android.http.RequestParams;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import main.Charge.RidecodeActivity;
import main.customizedBus.home.activity.CustomizedBusHomeActivity;
import main.login.LoginActivity;
import main.other.SwrlListActivity;
import main.sharedBus.activity.SharedBusActivity;
import main.sheet.WebLoadViewActivity;
import main.sheet.audit.SeniorCitizenCardActivity;
import main.sheet.bean.AdvertDown;
import main.sheet.bean.AdvertTop;
import main.sheet.bean.ItemBean;
import main.sheet.bean.Notice;
import main.sheet.complaints.ComplaintsUpActivity;
import main.sheet.module.AdvertContract;
import main.sheet.notice.NoticeListActivity;
import main.sheet.notice.NoticeListActivity1;
import main.sheet.presenter.AdvertPresenter;
import main.smart.activity.WeatherActivity;
import main.smart.bus.activity.BusActivity;
import main.smart.bus.activity.BusLineDetailActivity;
import main.smart.bus.activity.BusStationDetailActivity;
import main.smart.bus.bean.BusTime;
import main.smart.bus.bean.FavorLineBean;
import main.smart.bus.bean.LineBean;
import main.smart.bus.bean.StationBean;
import main.smart.bus.util.BusManager;
import main.smart.common.bean.SwitchCity;
import main.smart.common.http.DBHandler;
import main.smart.common.http.LoadCacheResponseLoginouthandler;
import main.smart.common.http.LoadDatahandler;
import main.smart.common.http.RequstClient;
import main.smart.common.util.CharUtil;
import main.smart.common.util.ConstData;
import main.smart.hsgj.R;
import main.utils.dialog.ProgressHUD;
import main.utils.utils.BaseRecyclerAdapter;
import main.utils.utils.BaseViewHolder;
import main.utils.utils.FullyLinearLayoutManager;
import main.utils.utils.GlideImageLoader;
import main.utils.utils.SharePreferencesUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AdvertContract.View so that AdvertPresenter can push advert and notice results back
 * into this fragment.
 */
public class HomeFragment extends Fragment implements AdvertContract.View {
    View view;
    /**
     * Kept so that onDestroyView can release the ButterKnife bindings made in onCreateView.
     */
    Unbinder unbinder;

    @BindView(R.id.banner)
    Banner banner;//顶部广告
    @BindView(R.id.recyclerViewAdvert)
    RecyclerView recyclerViewAdvert;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;//公告
    @BindView(R.id.maxRecyclerView)
    RecyclerView maxRecyclerView;

    @BindView(R.id.ll)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.lyweather)
    LinearLayout lyweather;

    /**
     * Image addresses handed to the banner. Position i here matches position i in advertTopBeans,
     * which is how a banner click finds its target.
     */
    List<String> advertTopList = new ArrayList<>();

    /**
     * Filled by setAdvertDown and cleared on pull-to-refresh.
     */
    List<AdvertDown.DataBean> advertDownList = new ArrayList<>();
    /**
     * Rows shown in recyclerViewAdvert. Message 1 rebuilds it from linelist, and getcollection
     * empties it when no user is logged in.
     */
    List<AdvertDown.DataBean> collectDownList = new ArrayList<>();
    /**
     * Kept in step with noticeListStr: each notice's title is added there at the same index.
     */
    List<Notice.DataBean.NoticeBean> noticeList = new ArrayList<>();
    List<String> noticeListStr = new ArrayList<>();
    /**
     * Tiles for the shortcut grid. addItem fills it, and the adapter built in setItemAdapter holds
     * this same list.
     */
    List<ItemBean> itemList = new ArrayList<>();

    /**
     * The last advert data from the server, indexed by banner position in the click listener.
     */
    private List<AdvertTop.DataBean> advertTopBeans;
    BaseRecyclerAdapter mAdapter,mAdapter1,collectadapter;

    /**
     * Shared by all the click handlers. Each one assigns a new Intent before starting an activity,
     * so no extras carry over from an earlier tap.
     */
    Intent intent;
    AdvertPresenter advertPresenter ;
    /**
     * Set when a collected line is tapped. Message 5 reads its code and direction value to pick
     * the matching LineBean.
     */
    private FavorLineBean mFavorBusLine;
    private BusManager mBusMan ;
    /**
     * Written by queryBusLine and read inside the asynchronous response handler to stamp the
     * parsed time, station and line objects.
     */
    private  String SEARCH_LINE, SEARCH_LINENAME;
    /**
     * Replaced by the "data" array of the collection response. Each map must hold the keys
     * lineName, lineNumber, startingStation and terminus, because message 1 calls toString on each
     * of them.
     */
    private ArrayList<Map<String, Object>> linelist = new ArrayList<Map<String, Object>>();//儲存線路
    /**
     * Lines for the tapped line code. It comes from BusManager and, when that returns nothing, is
     * appended to while the server response is parsed.
     */
    private List<LineBean> mLineList = null;
    /**
     * Read once from SwitchCity in onCreateView and copied onto every station and line parsed in
     * queryBusLine.
     */
    private int cityCode=  0;
    private ImageView weatherico;
    private TextView tianqi;
    private TextView fanwei;
    private TextView weatherf;
    /**
     * Passed as the only argument to DBHandler.getweaather.
     */
    private String weathercity = "";
    /**
     * First entry of the weather response's "data" array. It is written on the weather thread and
     * read by message 4.
     */
    private Map<String, Object> weather_data;
    private ArrayList<Map<String, Object>> weatherList = new ArrayList<Map<String, Object>>();
    /**
     * Written only by weather(). The locals named mapnew in getcollection and getweather hide this
     * field inside those methods.
     */
    private Map<String, Object> mapnew;
    private SharePreferencesUtils sharePreferencesUtils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_fragment_home,container,false);
        unbinder = ButterKnife.bind(this,view);
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(getActivity());
        fullyLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewAdvert.setLayoutManager(fullyLinearLayoutManager);
        advertPresenter = new AdvertPresenter(getActivity(),this);
        // Both results arrive later through setAdvertTop and setNotice. This first load asks
        // notices with "4", while pull-to-refresh asks with "5".
        advertPresenter.getAdvertTop("0", "5", "");
        advertPresenter.getNotice("1", "4", "");

        weatherico = view.findViewById(R.id.weatherico);
        tianqi = view.findViewById(R.id.tianqi);
        fanwei = view.findViewById(R.id.fanwei);
        weatherf = view.findViewById(R.id.weatherf);
        mBusMan = BusManager.getInstance();
        SwitchCity switchCity = new SwitchCity();
        // The city code is captured once here and is not refreshed later in the shown code.
        cityCode = switchCity.getCityCode();
        // itemList is filled before the adapter is created, so the grid shows all tiles on its
        // first layout.
        addItem();
        setItemAdapter();
        getweather();
        recyclerViewAdvert.setHasFixedSize(true);
        recyclerViewAdvert.setNestedScrollingEnabled(false);//禁止滾動
        // Refresh clears the banner lists and asks again. The spinner is stopped in setAdvertTop
        // or setAdvertDown, not here. The notice lists are not cleared because setNotice clears
        // them itself. Collected lines are not reloaded by a refresh, only in onResume.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                advertDownList.clear();
                advertTopList.clear();
                advertPresenter.getAdvertTop("0", "5", "");
                advertPresenter.getNotice("1", "5", "");
            }
        });

        lyweather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent  = new Intent(getActivity(), WeatherActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Shows itemList in a four-column grid. A tap is routed by comparing the tile's name with
     * string resources, so the names set in addItem must be the exact same resource strings. A
     * tile whose name matches no branch does nothing when tapped.
     */
    private void setItemAdapter() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),4);
        maxRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new BaseRecyclerAdapter<ItemBean>(getActivity(), R.layout.adapter_itembean,itemList) {
            @Override
            public void convert(BaseViewHolder holder, final ItemBean itemBean) {
                holder.setText(R.id.textView,itemBean.getName());
                holder.setImageResource(R.id.imageView,itemBean.getAddress());
                holder.setOnClickListener(R.id.linearLayout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The line and station tiles both open BusActivity and differ only in the
                        // "type" extra that BusActivity receives.
                        if (itemBean.getName().equals(getResources().getString(R.string.search_line))){
                            intent  = new Intent(getActivity(), BusActivity.class);
                            intent.putExtra("type","line");
                            startActivity(intent);
                        }else if (itemBean.getName().equals(getResources().getString(R.string.search_site))){
                            intent  = new Intent(getActivity(), BusActivity.class);
                            intent.putExtra("type","station");
                            startActivity(intent);
                        }else if (itemBean.getName().equals(getResources().getString(R.string.bus_map))){
                            intent  = new Intent(getActivity(), BusStationDetailActivity.class);
                            startActivity(intent);
                        }else if (itemBean.getName().equals(getResources().getString(R.string.bus_station_search))){
                            intent = new Intent(getActivity(),NoticeListActivity1.class);
                            // Started for a result with request code 1, the same code used when
                            // opening the line detail from message 5.
                            startActivityForResult(intent,1);
                        }else if (itemBean.getName().equals(getResources().getString(R.string.busmode))){
                            // A tile gated on login. An empty or missing saved userName sends the
                            // user to LoginActivity instead. This branch passes no "tag" extra,
                            // while the complaint and senior card branches below pass
                            // "tag"="inner".
                            String userName = SharePreferencesUtils.getString(getActivity(), "userName", "");
                            if(userName==null||userName.isEmpty()){
                                // This local Intent hides the shared intent field for this branch
                                // only.
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            }else {
                                intent = new Intent(getActivity(), CustomizedBusHomeActivity.class);
                                startActivity(intent);
                            }
                        }else if (itemBean.getName().equals(getResources().getString(R.string.comlipe))){
                            String userName = SharePreferencesUtils.getString(getActivity(), "userName", "");
                            // Unlike the branch above, this one picks the target first and then
                            // has a single startActivity call after the if.
                            if (userName == null || userName.equals("")) {
                                intent = new Intent(getActivity(), LoginActivity.class);
                                intent.putExtra("tag", "inner");
                            }else {
                                intent = new Intent(getActivity(), ComplaintsUpActivity.class);
                            }
                            startActivity(intent);

                        }else if (itemBean.getName().equals(getResources().getString(R.string.laonianka))){
                            String userName = SharePreferencesUtils.getString(getActivity(), "userName", "");
                            if (userName == null || userName.equals("")) {
                                intent = new Intent(getActivity(), LoginActivity.class);
                                intent.putExtra("tag", "inner");
                            }else {
                                intent  = new Intent(getActivity(), SeniorCitizenCardActivity.class);
                            }
                            startActivity(intent);
                        }
                        else if (itemBean.getName().equals(getResources().getString(R.string.huanc))){
                            // Opens BusActivity a third way, with "type" set to "search".
                            intent  = new Intent(getActivity(), BusActivity.class);
                            intent.putExtra("type","search");
                            startActivity(intent);
                        }else if (itemBean.getName().equals(getResources().getString(R.string.other))){

                        }else if (itemBean.getName().equals(getResources().getString(R.string.bus_code))){
                            intent  = new Intent(getActivity(), RidecodeActivity.class);
                            startActivity(intent);
                        } else if (itemBean.getName().equals(getResources().getString(R.string.bus_bulletin))){
                            intent  = new Intent(getActivity(), NoticeListActivity.class);
                            startActivity(intent);
                        }else if (itemBean.getName().equals(getResources().getString(R.string.swrl))){
                            intent  = new Intent(getActivity(), SwrlListActivity.class);
                            startActivity(intent);
                        }else if (itemBean.getName().equals(getResources().getString(R.string.gongxiangbashi))){
                            intent  = new Intent(getActivity(), SharedBusActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }
        };
        // The adapter keeps a reference to itemList, so later changes to that list appear after a
        // notify call.
        maxRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the tiles in grid order. getIdentifier looks a drawable up by name at run time and
     * returns 0 when no drawable of that name exists, so a renamed image would leave a tile
     * without its icon without any build error.
     */
    private void addItem() {
        ItemBean item1 = new ItemBean();
        item1.setAddress(getResources().getIdentifier("ic_search_line","drawable",getActivity().getPackageName()));
        item1.setName(getResources().getString(R.string.search_line));
        itemList.add(item1);

        ItemBean item2 = new ItemBean();
        item2.setAddress(getResources().getIdentifier("ic_search_site","drawable",getActivity().getPackageName()));
        item2.setName(getResources().getString(R.string.search_site));
        itemList.add(item2);

        ItemBean item3 = new ItemBean();
        item3.setAddress(getResources().getIdentifier("huanc","drawable",getActivity().getPackageName()));
        item3.setName(getResources().getString(R.string.huanc));
        itemList.add(item3);

        ItemBean item4 = new ItemBean();
        item4.setAddress(getResources().getIdentifier("ic_bus_map","drawable",getActivity().getPackageName()));
        item4.setName(getResources().getString(R.string.bus_map));
        itemList.add(item4);

        ItemBean item5 = new ItemBean();
        item5.setAddress(getResources().getIdentifier("ic_buscode","drawable",getActivity().getPackageName()));
        item5.setName(getResources().getString(R.string.ic_idcard));

        ItemBean item6 = new ItemBean();
        item6.setAddress(getResources().getIdentifier("ic_busmode","drawable",getActivity().getPackageName()));
        item6.setName(getResources().getString(R.string.busmode));
        itemList.add(item6);

        ItemBean item7 = new ItemBean();
        item7.setAddress(getResources().getIdentifier("jinglaoka","drawable",getActivity().getPackageName()));
        item7.setName(getResources().getString(R.string.laonianka));
        itemList.add(item7);

        ItemBean item8 = new ItemBean();
        item8.setAddress(getResources().getIdentifier("","drawable",getActivity().getPackageName()));
        item8.setName(getResources().getString(R.string.swrl));
        itemList.add(item8);

    }
    /**
     * Called from setAdvertTop after each successful load. It reinstalls the click listener,
     * replaces the image list and restarts the banner, turning pages every 4000 ms.
     */
    private void setBanner() {
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Relies on advertTopBeans and advertTopList having the same order, since the
                // position comes from the image list.
                AdvertTop.DataBean dataBean = advertTopBeans.get(position);
                String connectionAddress = dataBean.getConnectionAddress();
                // An advert without a link ignores the tap. Otherwise the link opens in
                // WebLoadViewActivity under the extra "urlStr".
                if (connectionAddress == null || connectionAddress.equals("")){
                    return;
                }
                Intent intent = new Intent(getActivity(), WebLoadViewActivity.class);
                intent.putExtra("urlStr",connectionAddress);
                startActivity(intent);
            }
        });

        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(advertTopList);
        banner.setDelayTime(4000);
        banner.start();
    }
    /**
     * Starts the notice text from noticeListStr, sliding new titles in from the bottom and old
     * ones out at the top.
     */
    private void setMarqueeView() {
//开启自动翻页(设置数据)
        marqueeView.startWithList(noticeListStr,R.anim.anim_bottom_in,R.anim.anim_top_out);

//设置单个TextView的单击事件
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // Any notice opens the same list screen. The tapped position is not passed on.
                intent = new Intent(getActivity(),NoticeListActivity1.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are cleared, which is why setAdvertTop and setAdvertDown
        // check refreshLayout for null before using it.
        unbinder.unbind();
    }
    /**
     * Built without an explicit looper, so it runs handleMessage on the looper of the thread that
     * constructs the fragment. Network callbacks and worker threads post here and leave the view
     * updates to it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Message 1 is sent by getcollection after linelist has been replaced. The
                    // list is emptied first so that repeated resumes do not duplicate rows.
                    collectDownList.clear();
                    for (int i = 0; i < linelist.size(); i++) {
                        AdvertDown.DataBean item = new AdvertDown.DataBean();

                        item.setLinename(linelist.get(i).get("lineName").toString());
                        item.setLinecode(linelist.get(i).get("lineNumber").toString());
                        item.setStartingStation(linelist.get(i).get("startingStation").toString());
                        item.setTerminus(linelist.get(i).get("terminus").toString());
                        item.setSxx(linelist.get(i).get("").toString());
                        collectDownList.add(item);
                    }
                    Log.e("lolo","@@@@@@@@@@@@@@@@@@@@"+String.valueOf(linelist));
                    // A new adapter is created and attached for each message 1, rather than
                    // updating the old one.
                    collectadapter = new BaseRecyclerAdapter<AdvertDown.DataBean>(getActivity(), R.layout.collectionadapter, collectDownList) {
                        @Override
                        public void convert(BaseViewHolder holder, final AdvertDown.DataBean collectBean) {
                            // The line name is shown after a tab. The detail row reads as
                            // "start-terminus".
                            holder.setText(R.id.bus_line_name, "\t"+ collectBean.getLinename());
                            holder.setText(R.id.bus_line_detail, collectBean.getStartingStation()+"-"+collectBean.getTerminus());
                            holder.setOnClickListener(R.id.descline, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mFavorBusLine = new FavorLineBean();
                                    mFavorBusLine.setLineCode(collectBean.getLinecode());
                                    mFavorBusLine.setLineName(collectBean.getLinename());
                                    // Values in a map read by Gson come back as Double when they
                                    // were JSON numbers. A value of 1 therefore reads as "1.0",
                                    // and Double.parseDouble then the int cast gives 1, which
                                    // message 5 compares with LineBean.getLineId.
                                    mFavorBusLine.setLineSxx((int)Double.parseDouble(collectBean.getSxx()));
                                    // queryBusLine ends by posting message 5, either after the
                                    // server data is parsed or after a 300 ms delay when lines are
                                    // already stored.
                                    queryBusLine(collectBean.getLinecode(),collectBean.getLinename());
                                }
                            });
                        }
                    };
                    recyclerViewAdvert.setAdapter(collectadapter);
                    break;
                case 2:
                    break;
                case 3:

                    break;
                case 4:
                    // The weather thread may finish after the fragment has left its activity.
                    // getResources and getActivity cannot be used then, so the update is dropped.
                    if (!isAdded()) {//已离开首页
                        break;
                    }
                    // The first condition that matches wins. Only the first test uses equals, and
                    // the rest use contains, so a text that holds several of the resource strings
                    // gets the icon of the earliest one in this chain. The rain kinds from zhongyu
                    // onward share one icon, and the snow kinds from zhongxue onward share
                    // another.
                    if (weather_data.get("").toString().equals(getResources().getString(R.string.qing))) {
                        Log.e("momo","");
                        weatherico.setBackground(getActivity().getDrawable(R.drawable.sunny));

                    } else if (weather_data.get("").toString().contains(getResources().getString(R.string.duoyun))) {
                        weatherico.setBackground(getActivity().getDrawable(R.drawable.partly_cloudy));

                    } else if (weather_data.get("").toString().contains(getResources().getString(R.string.ying))) {
                        weatherico.setBackground(getActivity().getDrawable(R.drawable.cloudy));

                    } else if (weather_data.get("").toString().contains(getResources().getString(R.string.zhenyu))) {
                        weatherico.setBackground(getActivity().getDrawable(R.drawable.shower));

                    } else if (weather_data.get("").toString().contains(getResources().getString(R.string.leizhenyu))) {
                        weatherico.setBackground(getActivity().getDrawable(R.drawable.stormy_rain));

                    } else if (weather_data.get("").toString().contains(getResources().getString(R.string.yujiaxue))) {
                        weatherico.setBackground(getActivity().getDrawable(R.drawable.snow_rain));

                    } else if (weather_data.get("").toString().contains(getResources().getString(R.string.xiaoyu))) {
                        weatherico.setBackground(getActivity().getDrawable(R.drawable.light_rain));

                    } else if (weather_data.get("").toString().contains(getResources().getString(R.string.zhongyu))) {
                        weatherico.setBackground(getActivity().getDrawable(R.drawable.moderate_rain));

                    } else if (weather_data.get("").toString().contains(getResources().getString(R.string.dayu))) {
                        weatherico.setBackground(getActivity().getDrawable(R.drawable.moderate_rain));

                    } else if (weather_data.get("").toString().contains(getResources().getString(R.string.baoyu))) {
                        weatherico.setBackground(getActivity().getDrawable(R.drawable.moderate_rain));

                    } else if (weather_data.get("").toString().contains(getResources().getString(R.string.zhenxue))) {
                        weatherico.setBackground(getActivity().getDrawable(R.drawable.shower_snow));

                    } else if (weather_data.get("").toString().contains(getResources().getString(R.string.xiaoxue))) {
                        weatherico.setBackground(getActivity().getDrawable(R.drawable.light_snow));

                    } else if (weather_data.get("").toString().contains(getResources().getString(R.string.zhongxue))) {
                        weatherico.setBackground(getActivity().getDrawable(R.drawable.moderate_snow));

                    } else if (weather_data.get("").toString().contains(getResources().getString(R.string.daxue))) {
                        weatherico.setBackground(getActivity().getDrawable(R.drawable.moderate_snow));

                    } else if (weather_data.get("").toString().contains(getResources().getString(R.string.baoxue))) {
                        weatherico.setBackground(getActivity().getDrawable(R.drawable.moderate_snow));

                    } else if (weather_data.get("").toString().contains(getResources().getString(R.string.wu))) {
                        weatherico.setBackground(getActivity().getDrawable(R.drawable.fog));

                    } else if (weather_data.get("").toString().contains(getResources().getString(R.string.mai))) {
                        weatherico.setBackground(getActivity().getDrawable(R.drawable.haze));

                    } else if (weather_data.get("").toString().contains(getResources().getString(R.string.shachengbao))) {
                        weatherico.setBackground(getActivity().getDrawable(R.drawable.dust_storm));

                    } else {
                        Log.e("momo","");
                        weatherico.setBackground(getActivity().getDrawable(R.drawable.unknown));
                    }
                    tianqi.setText(weather_data.get("").toString());
                    fanwei.setText(weather_data.get("").toString());
                    weatherf.setText(weather_data.get("").toString() + getResources().getString(R.string.a) + weather_data.get("").toString());

                    break;
                case 5:
                    // Message 5 searches mLineList for the entry whose code equals the tapped
                    // line's code and whose lineId equals its direction value, and makes it the
                    // BusManager selection. If none matches, the earlier selection stays and the
                    // detail screen still opens.
                    Log.e("soso",mLineList.size()+"");
                    for (int i =0;i<mLineList.size();i++){
                        LineBean lineBean = mLineList.get(i);
                        if (lineBean.getLineCode().equals(mFavorBusLine.getLineCode())&&lineBean.getLineId()==mFavorBusLine.getLineSxx()){
                            mBusMan.setSelectedLine(lineBean);
                            break;
                        }
                    }
                    // BusLineDetailActivity is started without extras, so it depends on the
                    // selection set on BusManager just above.
                    startActivityForResult(new Intent(getActivity(),
                            BusLineDetailActivity.class),1);
                    break;
                case 6:

                    break;

                default:
                    break;
            }
        }

    };
    @Override
    public void onResume() {
        super.onResume();
        Log.e("lolo","########################");
        getcollection();
    }
    /**
     * Toggled by onCreateAnimation.
     */
    private boolean isGetData = false;
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter && !isGetData) {
            isGetData = true;
            Log.e("lolo","mmmmmmmmmmmm");
        } else {
            isGetData = false;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }
    @Override
    public void setAdvertTop(AdvertTop advertTop) {
        advertTopList.clear();
        advertTopBeans = advertTop.getData();
        if (advertTop.getCode() == 1){
            for(int i = 0;i<advertTop.getData().size();i++){
                advertTopList.add(advertTop.getData().get(i).getPicturesTexts());
            }
            setBanner();
        }else if (advertTop.getCode() == -1){
            Toast.makeText(getActivity(),advertTop.getMsg(),Toast.LENGTH_SHORT).show();
        }
        // Stops the pull-to-refresh spinner whatever the result. The null check covers a response
        // that arrives after onDestroyView has cleared the bindings.
        if (refreshLayout!=null){
            refreshLayout.setRefreshing(false);
        }
    }
    @Override
    public void setAdvertDown(AdvertDown advertDown) {
        advertDownList.clear();
        if (advertDown.getCode() == 0){
            for(int i = 0;i<advertDown.getData().size();i++){
                advertDownList.add(advertDown.getData().get(i));
            }
        }else if (advertDown.getCode() == -1){
            Toast.makeText(getActivity(),advertDown.getMsg(),Toast.LENGTH_SHORT).show();
        }
        if (refreshLayout!=null){
            refreshLayout.setRefreshing(false);
        }
    }
    @Override
    public void setNotice(Notice notice) {
        noticeList.clear();
        noticeListStr.clear();
        if (notice.getCode() == 1){
            for(int i = 0;i<notice.getData().getNotice().size();i++){
                noticeList.add(notice.getData().getNotice().get(i));
                noticeListStr.add(notice.getData().getNotice().get(i).getTitle());
            }
            setMarqueeView();
        }else {
            Toast.makeText(getActivity(),notice.getMsg(),Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void setLaunchtAdvert(AdvertTop advertTop) {

    }
    @Override
    public void setAdvertMessage(String message) {
        Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();

    }
    /**
     * Loads the saved lines for the logged-in user. With no saved userName it empties linelist and
     * the rows and attaches an empty adapter, so a logged-out user sees no list. Otherwise it
     * shows a progress dialog and posts the account to the lineCollection endpoint on
     * ConstData.SERVER, port 5001.
     */
    private void getcollection() {
        sharePreferencesUtils = new SharePreferencesUtils();
        collectDownList.clear();
        String userName = SharePreferencesUtils.getString(getActivity(), "userName", "");
        if (userName.equals("")) {
            linelist.clear();
            collectDownList.clear();
            collectadapter = new BaseRecyclerAdapter<AdvertDown.DataBean>(getActivity(), R.layout.collectionadapter, collectDownList) {
                @Override
                public void convert(BaseViewHolder holder, final AdvertDown.DataBean collectBean) {}
            };
            recyclerViewAdvert.setAdapter(collectadapter);

        } else {

            final KProgressHUD progressHUD = ProgressHUD.show(getActivity());
            OkGo.getInstance().init(getActivity().getApplication());               //必须调用初始化

            Log.e("lolo", "ccccccccccccccccccc");
            HttpParams httpParams = new HttpParams();

            // The saved userName is sent as "account". It is the only request parameter.
            httpParams.put("account", userName);

            ((PostRequest) OkGo.post("http://" + ConstData.SERVER + ":5001/hsapp/lineCollection/selectByAccount") //请求方式和请求url
                    .params(httpParams))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Log.e("lolo", getResources().getString(R.string.requestsuc) + response.body().toString());
                            progressHUD.dismiss();
                            String resultStr = response.body().toString();

                            try {
                                // Building a JSONObject first makes malformed text throw
                                // JSONException, which is caught below, before Gson reads the same
                                // text into a generic map.
                                JSONObject jsonObject = new JSONObject(resultStr);
                                Gson gson = new GsonBuilder() .enableComplexMapKeySerialization() .create();
                                Map<String, Object> mapnew = gson.fromJson(resultStr, new TypeToken<Map<String, Object>>(){}.getType());
                                linelist.clear();
                                // Gson reads JSON arrays into ArrayList and objects into maps,
                                // which is what this cast expects. A missing "data" becomes an
                                // empty list, so message 1 then shows no rows.
                                linelist = mapnew.get("data") == null ? new ArrayList<Map<String, Object>>() : (ArrayList<Map<String, Object>>) mapnew.get("data");
                                Log.e("lolo","mmmmmmmmmmmmmmmmm"+String.valueOf(linelist));
                                // No "success" field does nothing. "true" posts 1 so the rows are
                                // rebuilt by the handler. Any other value posts 2.
                                if (mapnew.get("success") == null) {

                                } else if (mapnew.get("success").toString().equals("true")) {
                                    mHandler.sendEmptyMessage(1);
                                } else {
                                    mHandler.sendEmptyMessage(2);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // The progress dialog is dismissed here and again in onFinish.
                            progressHUD.dismiss();
                            Log.e("lolo","");
                        }

                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            progressHUD.dismiss();
                            Log.e("gogogo", "");
                        }
                    });
        }

    }

    private void getweather() {
        // Runs DBHandler.getweaather on a new thread and keeps only the first entry of the
        // response's "data" array. A response without "data" returns without posting anything, so
        // the weather views keep their layout defaults. Malformed text posts 6 instead of 4.
        Thread weatherThread = new Thread() {
            @Override
            public void run() {
                String str = DBHandler.getweaather(weathercity);

                try {
                    JSONObject jsonObject = new JSONObject(str);
                    Gson gson = new GsonBuilder()
                            .enableComplexMapKeySerialization()
                            .create();
                    Map<String, Object> mapnew = gson.fromJson(str, new TypeToken<Map<String, Object>>() {
                    }.getType());
                    // The weatherList field is replaced, not appended to.
                    weatherList = (ArrayList<Map<String, Object>>) mapnew.get("data");
                    if (weatherList == null){
                        return;
                    }
                    weather_data = weatherList.get(0);
                    // Posted only after weather_data has been set, so message 4 reads the new
                    // entry.
                    mHandler.sendEmptyMessage(4);

                } catch (JSONException e) {
                    mHandler.sendEmptyMessage(6);

                }


            }

        };
        weatherThread.start();

    }

    /**
     * Posts a fixed cityId to the day-weather endpoint. A successful reply stores the parsed map
     * in the mapnew field and posts message 3.
     */
    private void weather() {
        final KProgressHUD progressHUD = ProgressHUD.show(getActivity());
        OkGo.getInstance().init(getActivity().getApplication());               //必须调用初始化

        Log.e("lolo", "ccccccccccccccccccc");
        HttpParams httpParams = new HttpParams();

        httpParams.put("cityId", 101220501);

        ((PostRequest) OkGo.post("http://203.0.113.18:5001/hsapp/weather/appGetTheWeatherForTheDay") //请求方式和请求url
                .params(httpParams))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("lolo", getResources().getString(R.string.requestsuc) + response.body().toString());
                        progressHUD.dismiss();
                        String resultStr = response.body().toString();

                        try {
                            JSONObject jsonObject = new JSONObject(resultStr);
                            Gson gson = new GsonBuilder() .enableComplexMapKeySerialization() .create();
                            mapnew = gson.fromJson(resultStr, new TypeToken<Map<String, Object>>(){}.getType());


                            // As in getcollection, no "success" field does nothing. Only "true"
                            // posts a message here.
                            if (mapnew.get("success") == null) {

                            } else if (mapnew.get("success").toString().equals("true")) {
                                mHandler.sendEmptyMessage(3);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        progressHUD.dismiss();

                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressHUD.dismiss();

                    }
                });

    }
    /**
     * Finds the line's directions. The code and name go into fields first so the asynchronous
     * response can stamp them onto the parsed objects. When BusManager already has lines for the
     * code, message 5 is posted after 300 ms without a request. Otherwise getLineStation is
     * fetched, parsed, stored, and appended to mLineList before message 5.
     */
    private void queryBusLine(String lineCode,String lineName) {
        // 保存
        SEARCH_LINE=lineCode;
        SEARCH_LINENAME=lineName;

        // The list returned here is later appended to, so BusManager must return a list that
        // allows adding.
        mLineList = mBusMan.getLineByLineCode(lineCode);
        if (mLineList.size() == 0) {
            // The request goes to ConstData.URL, not to the ConstData.SERVER host used for the
            // collection list.
            String url = ConstData.URL + "!getLineStation.shtml";
            RequestParams params = new RequestParams();
            params.put("lineCode", lineCode);
            RequstClient.post(url, params, new LoadCacheResponseLoginouthandler(null,new LoadDatahandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.d("getLineInfo:", "get line and station data");
                }

                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);

                    // Stations are split by direction. Each distance list grows in step with its
                    // station list, so distance i belongs to station i of the same direction.
                    List<StationBean> upStations = new ArrayList<>();
                    List<StationBean> downStations = new ArrayList<>();

                    Collection<Float> up_distances = new ArrayList<>();
                    Collection<Float> down_distances = new ArrayList<>();

                    try {
                        JSONObject jsonObject = new JSONObject(s.toString());
                        JSONArray lineList = jsonObject.getJSONArray("lineList");
                        JSONArray stationList = jsonObject.getJSONArray("stationList");
                        JSONArray busTimeList = jsonObject.getJSONArray("busTimeList");
                        // parse time table
                        BusTime busTime = new BusTime();
                        busTime.setLineCode(SEARCH_LINE);
                        mBusMan.deleteBusTime(busTime);
                        for (int i = 0; i < busTimeList.length(); i++) {
                            JSONObject lineObj = busTimeList.getJSONObject(i);
                            busTime.setSxx(lineObj.getString(""));
                            busTime.setBeginTime(lineObj.getString("beginTime"));
                            busTime.setEndTime(lineObj.getString("endTime"));
                            mBusMan.saveBusTime(busTime);
                        }
                        for (int i = 0; i < stationList.length(); i++) {
                            JSONObject stationObj = stationList.getJSONObject(i);
                            StationBean item = new StationBean();
                            item.setDis(stationObj.getString(""));
                            item.setStationName(stationObj.get("stationName").toString());
                            item.setArea(cityCode);
                            item.setLng(Double.parseDouble(stationObj.get("lon").toString()));
                            item.setLat(Double.parseDouble(stationObj.get("lat").toString()));
                            item.setState(SEARCH_LINE);
                            item.setId(stationObj.get("").toString());

                            String type = stationObj.get("").toString();
                            // A value of "0" puts the station in the up lists. Every other value
                            // puts it in the down lists.
                            if (type.equals("0")) {
                                upStations.add(item);
                                // The distance text is parsed with Float.parseFloat, so a
                                // non-numeric distance throws NumberFormatException, which the
                                // JSONException catch does not handle.
                                up_distances.add(Float.parseFloat(item.getDis()));
                            } else {
                                down_distances.add(Float.parseFloat(item.getDis()));
                                downStations.add(item);
                            }
                        }
                        // Each line gets the whole station list and distance array of its own
                        // direction, serialised with CharUtil.objectToByte, using the same "0"
                        // rule as the stations.
                        for (int i = 0; i < lineList.length(); i++) {
                            JSONObject lineObj = lineList.getJSONObject(i);
                            LineBean item = new LineBean();
                            item.setLineId(lineObj.getInt(""));
                            item.setLineCode(SEARCH_LINE);
                            item.setLineName(SEARCH_LINENAME);
                            // The gid is the current time in milliseconds, so lines parsed within
                            // the same millisecond get the same gid.
                            item.setGid(Long.toString(new Date().getTime()));
                            item.setBeginStation(lineObj.get("beginStation").toString());
                            item.setEndStation(lineObj.get("endStation").toString());
                            item.setCityCode(cityCode);

                            // set station serial and distance
                            String type = lineObj.get("").toString();
                            if (type.equals("0")) {
                                item.setStationSerial(CharUtil.objectToByte(upStations
                                        .toArray()));

                                item.setStationDistances(up_distances.toArray(new Float[up_distances
                                        .size()]));
                            } else {
                                item.setStationSerial(CharUtil
                                        .objectToByte(downStations.toArray()));
                                item.setStationDistances(down_distances
                                        .toArray(new Float[down_distances.size()]));
                            }
                            // Every parsed line is added to mLineList, whether or not it is saved
                            // locally below.
                            mLineList.add(item);

                            List<LineBean> localBuses = mBusMan.getLocalLine(item);
                            // A line is saved only when getLocalLine finds no stored match, so
                            // repeated taps do not store duplicates.
                            if (localBuses.size() == 0) {
                                mBusMan.saveBusLine(item);
                                Log.d("", "");
                                System.out.println("" + s);
                            }

                        }
                        // Posted only after all three arrays are parsed, so message 5 searches the
                        // complete mLineList.
                        mHandler.sendEmptyMessage(5);

                    } catch (JSONException e) {
                        Log.e("",
                                "");
                    }
                }

                @Override
                public void onFailure(String s, String s1) {
                    // A failed request also posts nothing, and the tap has no visible result.
                    super.onFailure(s, s1);
                    Log.e("",
                            "");
                }



                @Override
                public void onFinish() {
                    super.onFinish();
                }
            }));

        } else {
            // 直接打开
            mHandler.sendEmptyMessageDelayed(5, 300);
        }
    }


}
