/*
 * Shows a searchable, alphabetically indexed list of countries with their dialing codes, and
 * returns the one the user taps. initLanguage picks a language code from the stored preference,
 * and initData uses it to fill mCountryList once. getData refills mSearchCountryList, which is the
 * list shown on screen, and a text watcher either refills it with everything or filters
 * mCountryList into it. The adapter, index bar and sticky header decoration all read
 * mSearchCountryList. Tapping an item child finishes with RESULT_OK and the chosen Country in the
 * "country_info" extra.
 */
package zyxd.fish.live.ui.activity

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.callenia.baselibrary.navigationbar.DefaultNavigationBar
import com.callenia.baselibrary.utils.LanguageUtil
import com.callenia.baselibrary.widget.indexbar.DividerItemDecoration
import com.callenia.baselibrary.widget.indexbar.IndexBar
import com.callenia.baselibrary.widget.indexbar.SuspensionDecoration
import com.luck.picture.lib.tools.SPUtils

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

import java.util.Locale

import zyxd.fish.live.R
import zyxd.fish.live.adapter.CountryAdapter
import zyxd.fish.live.base.BaseActivity
import zyxd.fish.live.mvp.bean.Country
import zyxd.fish.live.utils.MultiLanguageUtils

class CountrySelectActivity : BaseActivity() {
    private var mTvSideBarHint // 显示指示器
            : TextView? = null
    private var mIndexBar // 右边线条
            : IndexBar? = null
    private var mDecoration // 悬停
            : SuspensionDecoration? = null
    /**
     * Full country list, filled by initData and used only as the source for filtering.
     */
    private var mCountryList: MutableList<Country> = ArrayList()
    /**
     * Displayed list, shared by the adapter, index bar and decoration; it is only cleared and
     * refilled in place, never reassigned.
     */
    private var mSearchCountryList: MutableList<Country> = ArrayList()
    private val mAdapter: CountryAdapter by lazy { CountryAdapter(mSearchCountryList) }
    private val mLayoutManager: LinearLayoutManager by lazy { LinearLayoutManager(this, RecyclerView.VERTICAL, false) }
    /**
     * Stays "en" until initLanguage runs, so any list built before that uses English names.
     */
    private var language: String? = "en"
    override fun initData() {
        initLanguage()
        //得到字符串示意的所有国家
        val countries = Locale.getISOCountries()
        //遍历得到每个国家
        for (country in countries) {
            //得到每个Locale对象
            val locale = Locale(language, country)
            // Assumes displayName has the form "Language (Country)", e.g. Locale("en", "US") gives
            // "English (United States)", cut down to "United States" by the indexes below.
            val displayCountry = locale.displayName
            val i = displayCountry.indexOf("(") + 1
            val len = displayCountry.indexOf(")")
            val displayCountryName = displayCountry.substring(i, len)
            val phoneNumberUtil = PhoneNumberUtil.createInstance(this)
            // Calling getCountryCodeForRegion("CN") gives 86, stored as the string "86";
            // libphonenumber returns 0 for regions it does not know.
            mCountryList.add(Country(displayCountryName, phoneNumberUtil.getCountryCodeForRegion(country).toString()))
        }
    }

    private fun initLanguage() {
        // If nothing is stored the default "CN" applies, giving Chinese names.
        val languageStatus = SPUtils.getInstance().getString("sp_country", "CN")
        Log.i("ActivityLifecycle", "languageStatus = $languageStatus")
        if ("CN" == languageStatus) {
            language = "zh"
        } else if ("US" == languageStatus) {
            language = "us"
        } else if ("language_system" == languageStatus) {
            val systemLanguage = MultiLanguageUtils.getSystemLanguage()
            // Only the first system locale is checked, and only by its display country text.
            if (systemLanguage[0].displayCountry == "中国") {
                language = "zh"
            } else {
                language = "en"
            }
        } else {
            language = "en"
        }
    }

    override fun initView() {
        DefaultNavigationBar.Builder(this)
            .setTitle("国家和地区")
            .builder()
        val mRecyclerView = findViewById<RecyclerView>(R.id.rcl_country)
        mRecyclerView.isNestedScrollingEnabled = false
        mRecyclerView.layoutManager = mLayoutManager
        mRecyclerView.adapter = mAdapter
        mRecyclerView.setHasFixedSize(true)
        mDecoration = SuspensionDecoration(this, mSearchCountryList)
        findViewById<RecyclerView>(R.id.rcl_country).addItemDecoration(mDecoration!!)
        //添加分割线
        findViewById<RecyclerView>(R.id.rcl_country).addItemDecoration(DividerItemDecoration(this, 1))
        mTvSideBarHint = findViewById<View>(R.id.tvSideBarHint) as TextView
        mIndexBar = findViewById<View>(R.id.indexBar) as IndexBar
        // Links the index bar to the hint view shown while it is pressed and to the layout manager
        // it scrolls.
        mIndexBar?.setmPressedShowTextView(mTvSideBarHint)?.setNeedRealIndex(true) //设置是否需要按照真实的索引位置定位
            ?.setmLayoutManager(mLayoutManager)
        getData()
        setSearchListener()
        // The position indexes mSearchCountryList because it is the adapter's own list, so taps in
        // a filtered list still pick the shown country.
        mAdapter.setOnItemChildClickListener { baseQuickAdapter, view, position ->
            val country = mSearchCountryList[position]
            val data = Intent()
            data.putExtra("country_info", country)
            setResult(RESULT_OK, data)
            finish()
        }
    }


    /**
     * 加载数据
     */
    private fun getData() {
        // The list is rebuilt from Locale again rather than copied from mCountryList, using the
        // current language.
        mSearchCountryList!!.clear()
        //得到字符串示意的所有国家
        val countries = Locale.getISOCountries()
        //遍历得到每个国家
        for (country in countries) {
            //得到每个Locale对象
            val locale = Locale(language, country)
            val displayCountry = locale.displayName
            val i = displayCountry.indexOf("(") + 1
            val len = displayCountry.indexOf(")")
            val displayCountryName = displayCountry.substring(i, len)
            val phoneNumberUtil = PhoneNumberUtil.createInstance(this)
            mSearchCountryList!!.add(
                Country(
                    displayCountryName,
                    phoneNumberUtil.getCountryCodeForRegion(country).toString()
                )
            )
        }
        // The adapter, index bar and decoration are refreshed after every refill so headers and
        // index letters match the new contents.
        mAdapter.notifyDataSetChanged()
        mIndexBar?.setmSourceDatas(mSearchCountryList)?.invalidate()
        mDecoration?.setmDatas(mSearchCountryList)
    }

    /**
     * 搜索框内容监听
     */
    private fun setSearchListener() {
        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // An empty search box restores the full list instead of filtering with an empty
                // string.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_search).text.toString())) {
                    getData()
                } else {
                    val sear = findViewById<EditText>(R.id.et_search).text.toString()
                    //中文转字符串处理
                    val convertedText = LanguageUtil.chineseToString(sear)
                    Log.i("汉字转字符", convertedText)
                    filterData(convertedText)
                }
            }
        })
    }

    /**
     * 搜索过滤
     */
    private fun filterData(filterStr: String) {
        mSearchCountryList!!.clear()
        // Filtering always starts from the full list, so narrowing or widening the query never
        // depends on the previous result.
        for (country in mCountryList!!) {
            val containCountryName = LanguageUtil.chineseToString(country.countryName)
            Log.i("匹配国家", containCountryName!!)
            Log.i("匹配区号", country.countryAreaPhone)
            // A country matches on a substring of its converted name or of its dial code, e.g.
            // "86" matches both 86 and 886.
            if (containCountryName!!.indexOf(filterStr) != -1 || country.countryAreaPhone.indexOf(
                    filterStr
                ) != -1
            ) {
                mSearchCountryList!!.add(country)
                Log.i("匹配成功", "hha")
            }
        }
        mAdapter.notifyDataSetChanged()
        mIndexBar?.setmSourceDatas(mSearchCountryList)?.invalidate()
        mDecoration?.setmDatas(mSearchCountryList)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_country_select
    }

    override fun start() {}
}
