package com.engine.game.car.search

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.engine.game.base.activity.BaseActivity
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.base.mvvm.EmptyViewModel
import com.engine.game.base.report.reportPageEvent
import com.engine.game.car.R
import com.engine.game.car.databinding.ActivitySearchBinding
import com.engine.game.car.mine.data.OnKeyBoardItemClickListener
import com.engine.game.car.mine.data.bindKeyBoard
import com.engine.game.car.router.Router
import com.engine.game.car.search.adapter.SearchResultAdapter
import com.engine.game.car.search.adapter.TopListAdapter
import com.engine.game.car.search.bean.SearchParams
import com.engine.game.car.search.viewmodel.SearchIntent
import com.engine.game.car.search.viewmodel.SearchViewModel
import com.engine.game.car.search.viewmodel.SearchViewState
import com.engine.game.car.search.weiget.HistoryView
import kotlinx.coroutines.launch

/**
 * Game search: a letter keyboard on the left; with no keyword the history and the top list show,
 * with one the matching games. Choosing a game saves it to the history and opens its detail.
 */
class SearchActivity : BaseActivity<ActivitySearchBinding, EmptyViewModel>() {

    private lateinit var viewModel: SearchViewModel

    private val topListAdapter = TopListAdapter()

    private val searchResultAdapter = SearchResultAdapter()

    private lateinit var historyView: HistoryView

    private var keyword = ""

    override fun getLayoutResId(): Int = R.layout.activity_search

    override fun initView() {
        reportPageEvent("view_search_page")
        viewModel = ViewModelProvider(this)[SearchViewModel::class.java]
        mDataBinding.ivBack.setOnTouchClickListener(false) { finish() }
        historyView = HistoryView(this).also {
            mDataBinding.historyLayout.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.onItemClick = { bean -> Router.startGameDetail(this, bean.gameId) }
        }
        mDataBinding.llClear.setOnTouchClickListener(false) { viewModel.sendIntent(SearchIntent.ClearHistory) }
        mDataBinding.srvTopList.layoutManager = LinearLayoutManager(this)
        mDataBinding.srvTopList.adapter = topListAdapter
        topListAdapter.onItemClick = {
            viewModel.sendIntent(SearchIntent.SaveTopBean(it))
            Router.startGameDetail(this, it.gameId)
        }
        mDataBinding.srvSearchResult.layoutManager = GridLayoutManager(this, 3)
        mDataBinding.srvSearchResult.adapter = searchResultAdapter
        searchResultAdapter.onItemClick = {
            viewModel.sendIntent(SearchIntent.SaveSearchResultBean(it))
            Router.startGameDetail(this, it.id)
        }
        mDataBinding.rvKeyboard.bindKeyBoard(object : OnKeyBoardItemClickListener {
            override fun onItemClick(text: String) = updateKeyword(keyword + text)
            override fun onClearClick() = updateKeyword("")
            override fun onDeleteClick() = updateKeyword(keyword.dropLast(1))
        })
        lifecycleScope.launch { viewModel.viewStateFlow.collect { render(it) } }
        updateKeyword("")
        viewModel.sendIntent(SearchIntent.GetHistoryList)
        viewModel.sendIntent(SearchIntent.GetTopList)
    }

    private fun updateKeyword(text: String) {
        keyword = text
        mDataBinding.tvKeyword.text = text
        val searching = text.isNotEmpty()
        mDataBinding.srvTopList.visibility = if (searching) View.GONE else View.VISIBLE
        mDataBinding.historyLayout.visibility = if (searching) View.GONE else View.VISIBLE
        if (searching) {
            viewModel.sendIntent(SearchIntent.GetSearchResult(SearchParams(text)))
        } else {
            mDataBinding.srvSearchResult.visibility = View.GONE
            mDataBinding.noDataView.visibility = View.GONE
        }
    }

    private fun render(state: SearchViewState?) {
        when (state) {
            null -> {}
            is SearchViewState.ShowHistoryList -> historyView.setData(state.historyListBean.list)
            is SearchViewState.ShowTopList -> topListAdapter.updateData(state.topListBean.list)
            SearchViewState.ShowTopListLoading, SearchViewState.ShowTopListEmpty,
            SearchViewState.ShowTopListErr, SearchViewState.ShowTopListNoNetwork -> topListAdapter.updateData(emptyList())
            is SearchViewState.ShowSearchResult -> if (keyword.isNotEmpty()) {
                mDataBinding.noDataView.visibility = View.GONE
                mDataBinding.srvSearchResult.visibility = View.VISIBLE
                searchResultAdapter.updateData(state.searchResultListBean.gameInfoList)
            }
            SearchViewState.ShowSearchResultEmpty -> showNoResult { it.showSearchEmpty() }
            SearchViewState.ShowSearchResultErr -> showNoResult { it.showError { updateKeyword(keyword) } }
            SearchViewState.ShowSearchResultNoNetwork -> showNoResult { it.showNoNetwork { updateKeyword(keyword) } }
        }
    }

    private fun showNoResult(show: (com.engine.game.base.view.StateViewLayout) -> Unit) {
        if (keyword.isEmpty()) return
        mDataBinding.srvSearchResult.visibility = View.GONE
        mDataBinding.noDataView.visibility = View.VISIBLE
        show(mDataBinding.noDataView)
    }
}
