/*
 * Assigns HomeFragment's view fields from a layout and later clears them. The constructor looks up
 * each id in source and casts it to the field's type; the quoted field name goes into the error if
 * a view is missing or has the wrong type. unbind then nulls every field. Each instance should be
 * created once per view and unbound once.
 */
package main.sheet.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;

import main.smart.hsgj.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.recyclerViewAdvert = Utils.findRequiredViewAsType(source, R.id.recyclerViewAdvert, "field 'recyclerViewAdvert'", RecyclerView.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.maxRecyclerView = Utils.findRequiredViewAsType(source, R.id.maxRecyclerView, "field 'maxRecyclerView'", RecyclerView.class);
    // refreshLayout is bound from R.id.ll, not from an id with its own name. Renaming that id in
    // the layout breaks this lookup.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ll, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.lyweather = Utils.findRequiredViewAsType(source, R.id.lyweather, "field 'lyweather'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because the first one already cleared target. Nulling target before
    // touching the fields makes any repeat call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.recyclerViewAdvert = null;
    target.marqueeView = null;
    target.maxRecyclerView = null;
    target.refreshLayout = null;
    target.lyweather = null;
  }
}
