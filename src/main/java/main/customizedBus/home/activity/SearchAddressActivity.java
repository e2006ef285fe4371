/*
 * Lets the user pick an address, either from a history list headed by the current location or from
 * AMap POI search results for a fixed city, and hands the chosen AddressBean back to the caller.
 * The bean goes in a HashMap under "addressBean", stored as the "data" extra with RESULT_OK. Each
 * edit to the search box resets paging, clears the results and starts a new search. Loading more
 * bumps the page and appends results, and replies for an outdated keyword are ignored. A location
 * fix fills a single shared bean that the history adapter shows in row 1, and only picks from
 * search results are written to history.
 */
package main.customizedBus.home.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.refreshview.CustomRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.customizedBus.dao.AddressHistoryDao;
import main.customizedBus.home.adapter.SearchAddressActivityAdapter;
import main.customizedBus.home.adapter.SearchAddressActivityHistoryAdapter;
import main.customizedBus.home.bean.AddressBean;
import main.gaode.LocationUtilsGd;
import main.smart.hsgj.R;
import main.utils.utils.SharePreferencesUtils;

public class SearchAddressActivity extends AppCompatActivity {

    /**
     * Holds search results across every page loaded for the current keyword; it is cleared when
     * the keyword changes and again when a page-0 reply arrives.
     */
    private final List<AddressBean> dataList = new ArrayList<>();

    private SearchAddressActivityAdapter addressActivityAdapter;
    private CustomRefreshView recyclerView;
    /**
     * The keyword currently searched; afterTextChanged compares it with the box text, and
     * onPoiSearched compares it with the keyword a reply was requested for.
     */
    private String keyWord = "";
    /**
     * Page passed to the POI query; it starts at 0 for each new keyword and rises by one per
     * load-more.
     */
    public int page = 0;
    private List<AddressBean> historyDataList;
    private RecyclerView historyRecyclerView;
    private SearchAddressActivityHistoryAdapter addressActivityHistoryAdapter;

    /**
     * One instance shared with the history adapter and filled in place by the location callback,
     * so row 1 of the history list and this field always refer to the same object.
     */
    private final AddressBean locationAddressBean = new AddressBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_address);

        // History must be loaded before initHistoryRecyclerView, because that adapter is built
        // around this list.
        historyDataList = AddressHistoryDao.getInstance(this).getAllData();

        initView();
        initRecyclerView();
        initHistoryRecyclerView();
        // Permission handling runs last because its location callback calls
        // addressActivityHistoryAdapter, which must already exist.
        initPermission();
    }

    public void cancelButtonClick(View view) {
        finish();
    }

    private void initView() {
        EditText editText = findViewById(R.id.id_search_edittext);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box shows the history list; any text hides it so only search results
                // are seen.
                if (s.toString().equals("")) {
                    historyRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    //内容不为空时隐藏历史记录
                    historyRecyclerView.setVisibility(View.INVISIBLE);
                }
                // Searches only when the text really differs from the last keyword. Clearing "a"
                // back to "" still counts as a change and sends a search with an empty keyword.
                if (!keyWord.equals(s.toString())) {
                    page = 0;
                    keyWord = s.toString();
                    dataList.clear();
                    addressActivityAdapter.setDataList(dataList);
                    doSearch(keyWord, page);
                }
            }
        });
    }

    /**
     * 初始化显示历史数据的 RecyclerView
     */
    private void initHistoryRecyclerView() {
        historyRecyclerView = findViewById(R.id.id_recyclerView_history);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        historyRecyclerView.setLayoutManager(linearLayoutManager);
        addressActivityHistoryAdapter = new SearchAddressActivityHistoryAdapter(this,
                historyDataList, locationAddressBean);
        historyRecyclerView.setAdapter(addressActivityHistoryAdapter);
        // Rows map as 0 and 2 ignored, 1 the current location, and 3 onward history, so position 3
        // returns historyDataList.get(0). History picks are returned without being inserted again.
        addressActivityHistoryAdapter.setOnRecyclerViewClickListener((view, position) -> {
            //位置 0 和 2 不响应点击，位置 1 为当前定位，其后为历史记录
            if (position == 0 || position == 2) {
                return;
            }
            AddressBean addressBean;
            if (position == 1) {
                addressBean = locationAddressBean;
            } else {
                addressBean = historyDataList.get(position - 3);
            }
            Intent intent = new Intent();
            HashMap<String, Object> temp = new HashMap<>();
            temp.put("addressBean", addressBean);
            intent.putExtra("data", temp);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.id_recyclerView);
        addressActivityAdapter = new SearchAddressActivityAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(addressActivityAdapter);
        recyclerView.setEmptyView(getResources().getString(R.string.emptyTxt1));
        // The position indexes dataList directly. The chosen bean is returned to the caller and
        // also saved to history before the screen closes.
        addressActivityAdapter.setOnRecyclerViewClickListener((view, position) -> {
            Intent intent = new Intent();
            if (dataList.size() < position) return;
            AddressBean addressBean = dataList.get(position);
            HashMap<String, Object> temp = new HashMap<>();
            temp.put("addressBean", addressBean);
            intent.putExtra("data", temp);
            setResult(RESULT_OK, intent);

            //将当前获取的地址添加到数据库中
            AddressHistoryDao.getInstance(this).insert(addressBean);
            finish();
        });
        // Only load-more does anything: it requests the next page for the same keyword, and
        // because page is no longer 0 the reply appends to dataList.
        recyclerView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                page++;
                doSearch(keyWord, page);
            }
        });
        // Pull-to-refresh is turned off; new searches come only from typing.
        recyclerView.setRefreshEnable(false);
    }

    private void initPermission() {
        // Location starts only when both coarse and fine permissions are already granted.
        if (ContextCompat.checkSelfPermission(SearchAddressActivity.this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(SearchAddressActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager
                .PERMISSION_GRANTED) {
            // Each fix copies the POI name, address and coordinates into the shared bean, marks it
            // as a location entry and pushes it to the history adapter.
            LocationUtilsGd.INSTANCE.startLocation(true, aMapLocation -> {
                locationAddressBean.setName(aMapLocation.getPoiName());
                locationAddressBean.setAddr(aMapLocation.getAddress());
                locationAddressBean.setLatitude(aMapLocation.getLatitude());
                locationAddressBean.setLongitude(aMapLocation.getLongitude());
                locationAddressBean.setLoaction(true);
                addressActivityHistoryAdapter.setLocationBean(locationAddressBean);
            });
        } else {
            // The flag is set before the dialog appears, so the explanation and request are
            // offered at most once across visits, whatever the user answers.
            if (!SharePreferencesUtils.getBoolean(this, "reqPermission", false)) {
                SharePreferencesUtils.setBoolean(this, "reqPermission", true);
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("为方便自动帮您选定始发地, 请授予定位权限!")
                        .setPositiveButton("确定", (dialog, which) -> ActivityCompat.requestPermissions(
                                this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.ACCESS_FINE_LOCATION}, 1))
                        .setNegativeButton("取消", null)
                        .show();
            }
        }
    }


    /**
     * 开始进行poi搜索
     */
    public void doSearch(String keyworld, int page) {
        try {
            // Empty type string, with the search restricted to one city.
            PoiSearch.Query query = new PoiSearch.Query(keyworld, "", "衡水市");
            query.setPageNum(page);
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rCode) {
                    // A late reply for a keyword no longer in the box is dropped.
                    if (!keyworld.equals(keyWord)) {
                        return;
                    }
                    // Ends the load-more indicator for any reply that still matches the keyword,
                    // whether it succeeded or not.
                    recyclerView.complete();
                    if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                        if (result != null) {
                            // A page-0 reply replaces the list instead of appending to it.
                            if (page == 0) {
                                dataList.clear();
                            }
                            List<PoiItem> poiItems = result.getPois();
                            for (PoiItem poiItem : poiItems) {
                                // POIs without a title are skipped, so fewer beans than raw
                                // results can be added.
                                if (poiItem.getTitle() != null) {
                                    AddressBean addressBean = new AddressBean();
                                    addressBean.setName(poiItem.getTitle());
                                    // The address joins province, city, district and snippet with
                                    // no separators, e.g. "P" + "C" + "D" + "S" gives "PCDS".
                                    addressBean.setAddr(poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
                                    addressBean.setProvince(poiItem.getProvinceName());
                                    addressBean.setCity(poiItem.getCityName());
                                    addressBean.setArea(poiItem.getAdName());
                                    addressBean.setLatitude(poiItem.getLatLonPoint().getLatitude());
                                    addressBean.setLongitude(poiItem.getLatLonPoint().getLongitude());
                                    dataList.add(addressBean);
                                }
                            }
                            addressActivityAdapter.setDataList(dataList);
                            // Counts raw POIs, including skipped ones; a page of fewer than 20,
                            // e.g. 13, is taken as the last page and stops further load-more.
                            if (result.getPois().size() < 20) {
                                recyclerView.onNoMore();
                            }
                            // Returning here skips the toast, which is shown only for a
                            // non-success code or a null result.
                            return;
                        }
                    }
                    Toast.makeText(getApplicationContext(), "POI搜索失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int rCode) {
                }
            });
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }
}
