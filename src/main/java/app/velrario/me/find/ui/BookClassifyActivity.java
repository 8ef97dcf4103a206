/*
 * Shows the books of one category, passed in as a BookCategory, in a paged list. onCreate wires
 * the list and the adapter and requests page 1. Each reply goes through the Gson callback to
 * updateData, which marks books already in the cart database, fills or extends the adapter and
 * decides whether load-more stays on. The adapter calls onAddSuc when a book is added to the cart
 * and onDialogClick when a cart dialog is tapped.
 */
package app.velrario.me.find.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.velrario.me.EducateApplication;
import app.velrario.me.EducateHomeActivity;
import app.velrario.me.R;
import app.velrario.me.base.EducateSettings;
import app.velrario.me.base.GsonCallBackHandler;
import app.velrario.me.base.IntentAction;
import app.velrario.me.common.db.BookCartProviderService;
import app.velrario.me.common.utils.EduUrls;
import app.velrario.me.find.FindModuleUtil;
import app.velrario.me.find.adapter.SearchResultCommonAdapter;
import app.velrario.me.find.type.BookCategory;
import app.velrario.me.find.type.DBBookData;
import app.velrario.me.find.type.DetailData;
import app.velrario.me.find.type.SearchBookData;
import app.velrario.me.find.type.SearchDataContent;

import com.rentalor.appformwork.base.BaseTitleActvity;
import com.rentalor.appformwork.core.BitmapLoader;
import com.rentalor.appformwork.utils.ToastUtils;
import com.rentalor.appformwork.view.XListView;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BookClassifyActivity extends BaseTitleActvity implements FindModuleUtil.IFindDialogListener,
        XListView.IXListViewListener {

    public static final String KEY_DATA = "key_data";
    /**
     * Holds the next page to request. It starts at 1 and grows only after a reply that reports
     * more pages; page 1 replaces the adapter contents, and later pages append to them.
     */
    private int currentPage = 1;
    private XListView mListview;
    private SearchResultCommonAdapter searchResultAapter;
    private String mClassifyId;
    private EducateSettings mSettings;
    private BookCartProviderService mCartService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_classify_layout);
        setupNavigationBar(R.id.navigation_bar);
        addBackBtn(null);
        mSettings=EducateApplication.getSettings(this);
        BookCategory catagoryData = getIntent().getExtras().getParcelable(KEY_DATA);
        // Without a category nothing is set up and no request is made.
        if (catagoryData != null) {
            mCartService = new BookCartProviderService(BookClassifyActivity.this);
            BitmapLoader bitLoader = EducateApplication.getBitmapLoader(BookClassifyActivity.this);
            setTitle(catagoryData.getLabel());
            mClassifyId = catagoryData.getId() + "";
            mListview = (XListView) findViewById(R.id.book_classify_result_listview);
            // Load-more stays off until a reply reports more pages. Pull-to-refresh stays off,
            // which is why onRefresh does nothing.
            mListview.setPullLoadEnable(false);
            mListview.setPullRefreshEnable(false);
            mListview.setXListViewListener(BookClassifyActivity.this);
            searchResultAapter = new SearchResultCommonAdapter(BookClassifyActivity.this,
                    R.layout.book_search_result_item, bitLoader);
            // The adapter reports cart additions and dialog clicks back here through onAddSuc and
            // onDialogClick.
            searchResultAapter.setDialogListener(this);
            mListview.setAdapter(searchResultAapter);
            mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // the list header occupies position 0
                    DetailData bookItem = searchResultAapter.getItem(position - 1);
                    // An item with an empty book id opens the volume screen keyed by its id. An
                    // item with a book id hands the whole item to the details screen.
                    String bookId = bookItem.getBookid();
                    if (TextUtils.isEmpty(bookId)) {
                        Bundle volumeBundle = new Bundle();
                        volumeBundle.putString("key_books_id", bookItem.getId());
                        startActivityByKey(IntentAction.ACTION_BOOK_VOLUME, volumeBundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("key_detail_data", bookItem);
                        startActivityByKey(IntentAction.ACTION_BOOK_DETAILS, bundle);
                    }
                }
            });
            getClassfyData(false);
        }

    }

    private void getClassfyData(boolean isLoadMore) {
        // The blocking dialog is shown only for a first load, not for load-more.
        if (!isLoadMore) {
            showLoadDialog();
        }
        // Example: category 12 on page 2 adds the pairs category=12 and page=2 to the classify
        // URL.
        String requestUrl = EduUrls.getUrlAppendPath(
                EduUrls.BOOK_CLASSIFY_LIST_URL, (NameValuePair) new BasicNameValuePair("category",
                        mClassifyId), (NameValuePair) new BasicNameValuePair("page", currentPage + ""));
        getFinalHttp().get(requestUrl, mClassifyCallback);
    }

    private GsonCallBackHandler<SearchBookData> mClassifyCallback = new GsonCallBackHandler<SearchBookData>() {

        @Override
        public void onResultSuccess(SearchBookData result) {
            mListview.stopLoadMore();
            dismissLoadDialog();
            // A null reply or null data shows a no-data toast and leaves the list and the page
            // number unchanged.
            if (result != null && result.getData() != null) {
                updateData(result.getData());
            } else {
                ToastUtils.showMsg(getActivity(), "无数据");
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            mListview.stopLoadMore();
            dismissLoadDialog();
            ToastUtils.showMsg(getActivity(), strMsg);

        }
    };

    /**
     * Example: a page 1 reply with items and has_more 1 replaces the adapter data, moves
     * currentPage to 2 and turns load-more on. A page 2 reply with has_more 0 is then appended and
     * turns load-more off.
     */
    private void updateData(SearchDataContent data) {
        List<DetailData> itemList = data.getList();
        if (itemList != null && !itemList.isEmpty()) {
            List<DetailData> newList = getNewList(itemList);
            if (currentPage == 1) {

                searchResultAapter.setData(newList);
            } else {
                searchResultAapter.addAll(newList);
            }
        }

        // This step also runs for an empty item list, so a reply with no items but has_more set
        // still advances the page.
        if (data.getHasMore() == 0) {
            mListview.setPullLoadEnable(false);
        } else {
            currentPage++;
            mListview.setPullLoadEnable(true);
        }
    }

    /**
     * Looks up each item in the cart database by id and flags the ones found as added. It changes
     * the given items in place, returns the same list and never clears the flag.
     */
    private List<DetailData> getNewList(List<DetailData> itemList) {
        for (DetailData data : itemList) {
            DBBookData dbData = mCartService.find(data.getId());
            if(dbData!=null){
                data.setIsHaveAdded(true);
            }
        }  
        return itemList;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        getClassfyData(true);
    }

    @Override
    public void onDialogClick(int whatDone) {
        // Only the value 10 is acted on: it opens the home activity with a def_uri extra pointing
        // at the cart module. Any other value is ignored.
        if (whatDone == 10) {
            String tag = "mod://qsg_main_Cart";
            Intent intent = new Intent(BookClassifyActivity.this, EducateHomeActivity.class);
            Bundle bd = new Bundle();
            bd.putString("def_uri", tag);
            intent.putExtras(bd);
            startActivity(intent);

        }
    }

    @Override
    public void onAddSuc(int position) {
        // A null item is ignored. Otherwise the item is flagged and redrawn, the settings flag for
        // new list entries is set, and a cart row keyed by the item id is saved; getNewList finds
        // that row later and marks the same book on a reload.
        DetailData data = searchResultAapter.getItem(position);
        if (data != null) {
            data.setIsHaveAdded(true);
            searchResultAapter.notifyDataSetChanged();
            mSettings.BOOKLIST_IS_HAVE_NEW.setValue(true);
            DBBookData dbData=new DBBookData();
            dbData.volumeId=data.getId();
            mCartService.saveValidData(dbData, data.getId());
        }
    }

}
