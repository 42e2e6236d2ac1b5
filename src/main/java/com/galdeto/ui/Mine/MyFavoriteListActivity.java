/*
 * The list view and the adapter share favoriteList. onResume refills that one list from the local
 * store and tells the adapter, so a base added or removed on another screen shows up on return.
 * Tapping a row opens BaseHome with that base's code and id, and toBookRoom opens room booking
 * after a login check. The DAO is created in onCreate and released in onDestroy, so it stays open
 * for the whole life of the screen.
 */
package com.galdeto.ui.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.adapter.MyHolidayBaseCollectAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.dao.BaseEntityDao;
import com.galdeto.dao.impl.BaseEntityImpl;
import com.galdeto.entity.User;
import com.galdeto.entity.home.BaseEntity;
import com.galdeto.service.UserService;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.HolidayBase.BaseHome;
import com.galdeto.ui.Travelrouteplanning.BookingHotelRoomActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * My favourites: the holiday bases collected on this device (kept by BaseEntityDao), read again
 * each time the screen shows. A row opens the base; its book button books a room there.
 */
public class MyFavoriteListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private ImageView ivBack;
    private TextView tvTitle;
    private ListView lvFavorite;
    private RelativeLayout rltDefault;
    private TextView tvFailure;
    /**
     * Final and handed to the adapter once; it is only ever cleared and refilled, never replaced.
     */
    private final ArrayList<BaseEntity> favoriteList = new ArrayList<BaseEntity>();
    private MyHolidayBaseCollectAdapter adapter;
    private BaseEntityDao baseEntityDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorite_list);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("我的收藏");
        lvFavorite = (ListView) findViewById(R.id.lvFavorite);
        rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
        tvFailure = (TextView) findViewById(R.id.tvFailure);
        adapter = new MyHolidayBaseCollectAdapter(this, favoriteList);
        lvFavorite.setAdapter(adapter);
        lvFavorite.setOnItemClickListener(this);
        ivBack.setOnClickListener(this);
        baseEntityDao = new BaseEntityImpl(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        List<BaseEntity> collected = baseEntityDao.queryAll();
        favoriteList.clear();
        // queryAll may return null; the list is then left empty and the empty notice shows.
        if (collected != null) {
            favoriteList.addAll(collected);
        }
        adapter.change(favoriteList);
        // An empty list shows the default panel with the "no favourites yet" text; otherwise the
        // panel is hidden.
        if (favoriteList.isEmpty()) {
            rltDefault.setVisibility(View.VISIBLE);
            tvFailure.setText("您还没有收藏~");
        } else {
            rltDefault.setVisibility(View.GONE);
        }
    }

    /**
     * Books a room at the base; a visitor without a login is sent to log in first.
     */
    public void toBookRoom(BaseEntity baseEntity) {
        User user = UserService.get(this);
        // Not logged in means no stored user or no phone number. In that case the login screen
        // opens and no booking starts.
        if (Utils.isNull(user) || Utils.isNull(user.getTelNum())) {
            startActivity(new Intent(this, LoginActivity.class));
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            return;
        }
        Intent intent = new Intent(this, BookingHotelRoomActivity.class);
        // The booking screen receives the base's code, id and name under these keys.
        intent.putExtra("baseCode", baseEntity.getCode());
        intent.putExtra("baseId", baseEntity.getId());
        intent.putExtra("baseName", baseEntity.getName());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes favoriteList directly, which lines up with the rows because the adapter
        // shows this same list.
        BaseEntity baseEntity = favoriteList.get(position);
        Intent intent = new Intent(this, BaseHome.class);
        intent.putExtra("code", baseEntity.getCode());
        intent.putExtra("id", baseEntity.getId());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            clickBack();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the store opened in onCreate.
        baseEntityDao.release();
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "MyFavoriteListPage";
    }
}
