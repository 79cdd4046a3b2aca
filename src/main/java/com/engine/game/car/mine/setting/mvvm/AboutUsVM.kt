/*
 * Backs an about-us screen with tap-counted developer tools. Every tenth call to
 * showChannelSwitchDialog opens a dialog that either writes fixed tenant and channel ids into
 * ChannelManager or clears the default SPUtils store, and then relaunches the app. showDebugDialog
 * counts taps the same way until a password has been accepted once. After that it opens a menu
 * straight away. Both protected paths go through showPasswordDialog, which sets the shared
 * debuging flag on success, so later prompts in this instance are skipped. The menu positions
 * match getDebugList's labels, and one entry logs download data for each id in textGameId.
 */
package com.engine.game.car.mine.setting.mvvm

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SpanUtils
import com.engine.game.base.channel.ChannelManager
import com.engine.game.base.dialog.QRCodeDialog
import com.engine.game.base.download.data.DownloadData
import com.engine.game.base.ext.getDimension
import com.engine.game.base.mvvm.BaseViewModel
import com.engine.game.base.utils.ToastUtils
import com.engine.game.car.R
import com.engine.game.car.ble.UDPService
import com.engine.game.car.mine.dialog.CommonPasswordDialog
import com.engine.game.car.router.Router
import com.rennerel.base.NGameDataManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The counters and the unlock flag are plain instance fields, so they start again from their
 * initial values in each new instance of this view model.
 */
class AboutUsVM(application: Application) : BaseViewModel(application) {
    /**
     * Does nothing, because the counters and the flag take their starting values from their field
     * initializers.
     */
    override fun init() {

    }

    /**
     * 版本点击次数(小于10不显示)
     */
    private var versionClickTime = 0

    /**
     * 切换渠道弹窗
     */
    fun showChannelSwitchDialog(activity: Activity) {
        // Every call is counted, including calls that return early, so the dialog opens on calls
        // 10, 20, 30 and so on. For example, after 9 taps 9 % 10 is 9 and the method returns,
        // while the 10th tap gives 0 and the dialog is built.
        versionClickTime++

        if (versionClickTime % 10 != 0) return

        // Inflated without a parent view; the dialog's setContentView supplies the container.
        val view = activity.layoutInflater.inflate(R.layout.dialog_channel_switch, null)
        // A new dialog and view are built each time, so no dialog state is carried between
        // openings.
        val dialog = Dialog(activity)
        dialog.setContentView(view)
        // Back or an outside tap closes the dialog without switching the channel or clearing any
        // data.
        dialog.setCancelable(true)

        // 设置窗口背景透明
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // Both buttons must exist in dialog_channel_switch. The !! turns a missing id into an
        // immediate NullPointerException.
        val btnSwitch = view.findViewById<Button>(R.id.btnSwitch)!!
        val btnReset = view.findViewById<Button>(R.id.btnReset)!!

        // Closes this dialog first so the password prompt is the only one showing. The channel
        // change itself waits for the password callback.
        btnSwitch.setOnClickListener {
            dialog.dismiss()
            // If a password was already accepted in this instance, showPasswordDialog runs the
            // block at once without prompting.
            showPasswordDialog(activity, "<CHANNEL_PASSWORD>") {
                // Assigns the fixed tenant and channel ids before the toast and the relaunch
                // below.
                ChannelManager.tenantId = "1"
                ChannelManager.channelId = "1053"
                ToastUtils.showShort("切换成功")
                // The 200 ms delay gives the toast a moment before AppUtils.relaunchApp(true)
                // restarts the app. The coroutine runs on an IO thread in its own scope rather
                // than viewModelScope, so clearing the view model does not cancel it.
                CoroutineScope(Dispatchers.IO).launch {
                    delay(200)
                    AppUtils.relaunchApp(true)
                }
            }
        }
        // Needs no password. It clears every key in the default SPUtils store, then relaunches
        // after the same 200 ms delay.
        btnReset.setOnClickListener {
            dialog.dismiss()
            SPUtils.getInstance().clear()
            ToastUtils.showShort("恢复成功")
            CoroutineScope(Dispatchers.IO).launch {
                delay(200)
                AppUtils.relaunchApp(true)
            }
        }

        dialog.show()
    }

    /**
     * Incremented only while debuging is false, so it stops changing once a password has been
     * accepted.
     */
    private var debugClickTime = 0
    /**
     * Set to true by the first correct password in either prompt and never reset in this class.
     * After one unlock, every later showPasswordDialog call skips the prompt, whichever password
     * it was given.
     */
    private var debuging = false


    /**
     * Runs function only after the typed text equals passWord exactly, or immediately if a
     * password was accepted earlier in this instance.
     */
    private fun showPasswordDialog(
        activity: Activity,
        passWord: String,
        function: () -> Unit
    ) {
        if (debuging) {
            function.invoke()
            return
        }
        // The setters chain on the dialog object; redeem is assigned afterwards and before show.
        val dialog = CommonPasswordDialog(activity)
            .setTitleText("请输入密码")
            .setSureText("确认")
            .setInputHint_2("请输入密码")

        // redeem receives the typed text and a dialog handle d. The comparison is exact and
        // case-sensitive, so an added space counts as a mismatch.
        dialog.redeem = { text, d ->
            if (text == passWord) {
                // Set before function runs, so anything function triggers already sees the
                // unlocked state.
                debuging = true
                d.dismiss()
                function.invoke()
            } else {
                // A wrong entry keeps the prompt open and shows an error tip, which is cleared 500
                // ms later on the main thread. Each wrong entry posts its own clear.
                dialog.setTipText("密码错误")
                Handler(Looper.getMainLooper()).postDelayed({
                    dialog.setTipText("")
                }, 500)
            }
        }
        dialog.show()
    }

    /**
     * 调试选项
     */
    fun showDebugDialog(activity: Activity) {
        // Once unlocked, every call goes straight to the menu. Before that, only every tenth call
        // reaches the prompt; for example, calls 10 and 20 do and call 11 does not.
        if (!debuging) {
            debugClickTime++

            if (debugClickTime % 10 != 0) return
        }


        // Uses a different password from the channel dialog, but after either one is accepted this
        // prompt is skipped too.
        showPasswordDialog(activity, "<DEBUG_PASSWORD>") {
            // The items come from getDebugList, so the which indexes handled below must keep the
            // same order as that array.
            val builder = AlertDialog.Builder(activity, com.engine.game.base.R.style.dialog_debug)
                .setItems(getDebugList()) { dialog, which ->
                    when (which) {
                        0 -> {
                            // Opens the test page with the current time as a query value, so each
                            // opening requests a different URL.
                            Router.startAd(
                                activity,
                                "https://h5-test.example/tools?current=${System.currentTimeMillis()}"
                            )
                        }

                        1 -> {
                            // Shows a QR code taken from UDPService, with a hint line built by
                            // getHintText.
                            QRCodeDialog(activity)
                                .setTitleText("虚拟手柄")
                                .setHintText(
                                    getHintText("打开虚拟手柄小程序")
                                )
                                .setQRCode(
                                    UDPService.getQRCode(), true
                                )
                                .show()
                        }

                        2 -> {
                            // Starts the logging job. Its output goes only to LogUtils, and
                            // nothing is shown on screen.
                            testGetDownloadList()
                        }

                        3 -> {
                            // Both this entry and the next hand control to dialogs that
                            // ChannelManager builds itself.
                            ChannelManager.showSwitchNetWordDialog(activity)
                        }

                        4 -> {
                            ChannelManager.showSwitchChannelDialog(activity)
                        }

                        5 -> {
                            // Performs the same reset as btnReset in the channel dialog, but shows
                            // no toast.
                            SPUtils.getInstance().clear()
                            CoroutineScope(Dispatchers.IO).launch {
                                delay(200)
                                AppUtils.relaunchApp(true)
                            }
                        }
                        6 -> {
                            // Takes a snapshot of every key and value in the default SPUtils
                            // store. An empty store gives an empty list.
                            val all = SPUtils.getInstance().all
                            val getAll: MutableCollection<String> = ArrayList(all.size)
                            for ((key, value) in all) {
                                // Each row is formatted as key:value, so a key "a" holding 1 is
                                // shown as a:1.
                                getAll.add("$key:${value}")
                            }
                            // The array is kept so that the click listener can index the exact
                            // string that was displayed.
                            val getAllList = getAll.toTypedArray()

                            // Tapping a row copies that key:value string to the clipboard as plain
                            // text.
                            AlertDialog.Builder(activity, com.engine.game.base.R.style.dialog_debug)
                                .setItems(getAllList) { _, which ->
                                    val clipboard = activity
                                        .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                    // 复制到剪贴板
                                    clipboard.setPrimaryClip(
                                        ClipData.newPlainText(
                                            "Access URL",
                                            getAllList[which]
                                        )
                                    )
                                    // Confirms the copy; the list dialog stays open for further
                                    // taps.
                                    ToastUtils.showShort("已复制")
                                }.create().apply {
                                    // The width is set after create so that the window exists. If
                                    // window is null, the resize is skipped.
                                    window?.setLayout(
                                        getDimension(com.engine.game.base.R.dimen.v_500),
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    )
                                }.show()
                        }
                    }
                }
            // Same sizing as the key list: a fixed dimension width and wrap-content height,
            // applied after create.
            builder.create().apply {
                window?.setLayout(
                    getDimension(com.engine.game.base.R.dimen.v_500),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }.show()
        }
    }

    /**
     * Builds the hint with the second segment in blue and bold, followed by a plain segment and
     * then the title. SpanUtils.with(null) builds the text without binding it to a TextView.
     */
    private fun getHintText(title: String): SpannableStringBuilder {
        return SpanUtils.with(null)
            .append("打开")
            .append("微信")
            .setForegroundColor(Color.parseColor("#00a0fb"))
            .setBold()
            .append("扫一扫，")
            .append(title)
            .create()
    }

    /**
     * The order defines the indexes handled in showDebugDialog: 0 test page, 1 QR code, 2 download
     * log, 3 network dialog, 4 channel dialog, 5 clear data, 6 key list.
     */
    fun getDebugList(): Array<String> {
        return arrayOf("H5测试", "小程序虚拟手柄", "打印街机游戏列表", "切换网络环境", "切换渠道", "清除缓存","SP列表")
    }

    /**
     * Comma-separated ids with no spaces. Each id is parsed with toInt, so a blank or non-numeric
     * entry would throw during testGetDownloadList.
     */
    val textGameId = "1737,1738,109,50,85,1382,149,62,4,114,81,1385,82,84,83,2191,1122,1126,1298,1159,1459,1476,1503,2359,2187,2305,1547,1619,1573,2189,1295,2174,2197,1542,1406,1522,131,42,2164,1741,1742,2011,1798,1797,1682,1799,2339,1523,101,1723,1458,1655,1954,1726,1504,1701,1529,1526,2355,1251,1160,1292,2161,1752,2219,1626,1846,1847,1848,2160,2235,1598,2158,1134,38,5,9,27,51,1457,53,1119,1475,16,1250,1144,112,113,1208,88,1983,1519,1065,1984,1520,1066,1985,1521,1067,1986,1068,1987,1069,1988,1524,1070,1989,1525,1071,1975,1511,1057,1976,1512,1058,1977,1513,1059,1978,1514,1060,1979,1515,1061,1980,1516,1062,1981,1517,1063,1982,1518,1064,1967,1049,1968,2267,1050,1969,1505,1051,1970,1506,1052,1971,1507,1053,1972,1508,1054,1973,1509,1055,1974,1510,1056,1959,1498,1040,1960,1499,1041,1961,2331,1042,1962,2380,1043,1963,1500,1044,1964,1501,1046,1965,1502,1047,1966,1048,2216,1753,1289,22,2217,1754,1290,23,2340,1755,1291,24,2218,2269,26,2377,1293,2220,1756,1294,2221,1757,29,2208,2356,1281,14,2209,2357,1282,15,2210,1747,1283,2211,1748,1284,17,2212,1749,1285,18,2213,1750,1286,19,2214,1751,1287,20,2215,1288,21,2200,2351,2201,1740,2353,6,2202,2374,7,2203,2375,8,2204,1743,2376,2205,1744,2396,10,2206,1745,2397,12,2207,1746,2398,13,2193,1734,2266,2194,1735,2311,2195,1736,2312,2196,2313,2277,2314,1739,2315,1,2198,2320,2347,3,2199,2354,2348,2014,1551,1097,2015,1552,1098,2017,1553,1099,2018,1554,1100,1101,2281,1543,1089,2007,1544,1090,2008,1545,1091,2009,1546,1092,2010,1093,1548,1094,2012,1549,1095,2013,1550,1096,1999,1535,1081,2000,1536,1082,2001,1537,1083,2002,1538,1084,2003,1539,1085,2004,1540,1086,2005,1541,1087,2006,1088,1991,1527,1073,1992,1528,1074,1993,1075,1994,1530,1076,1995,1531,1077,1996,1532,1078,1997,1533,1079,1998,1534,1080,1990,1072,2243,1783,1321,234,2244,1784,1322,242,2370,1785,1323,241,2371,1786,1324,49,2329,1775,1313,47,2236,1776,1314,48,2237,1777,1315,208,2238,1778,1316,209,2239,1779,1317,224,2240,1780,1318,231,2241,1781,1319,232,2242,1782,1320,233,2230,1767,1305,39,2231,1768,1306,40,2232,1769,1307,41,2365,1770,1308,2366,1771,1309,43,2233,1772,1310,44,2234,1773,1311,45,2364,1774,1312,46,2223,1759,1297,31,2224,1760,32,2270,1761,1299,33,2225,1762,1300,34,2226,1763,1301,35,2227,1764,1302,36,2228,1765,1303,37,2229,1766,1304,2222,1758,1296,30,2047,1583,2298,2048,1584,2299,2049,1585,2300,2050,1586,2301,1587,2039,1575,2290,2040,1576,2291,2041,1577,2292,2042,1578,2293,2043,1579,2294,2044,1580,2295,2045,1581,2296,2046,1582,2297,2031,1567,1113,2032,1568,1114,2033,1569,1115,2034,1570,1116,2035,1571,1117,2036,1572,1118,2037,2288,2038,1574,2289,2023,1559,1105,2024,1560,1106,2025,1561,1107,2026,1562,1108,2027,1563,1109,2028,1564,1110,2029,1565,1111,2030,1566,1112,2019,1555,2020,1556,1102,2021,1557,1103,2022,1558,1104,1810,1348,79,1811,1349,80,1812,1350,1813,1351,1352,1803,1340,225,1804,1341,72,1805,1342,73,1806,1343,1807,1344,75,2382,1345,76,1808,1346,77,1809,1347,78,2256,1795,1332,64,2257,1796,1333,65,2258,1334,66,1335,67,1336,68,1800,1337,69,1801,1338,70,1802,1339,71,2248,2333,2381,54,2249,2334,1325,55,2250,1789,1326,56,2251,1790,1327,57,2252,1791,1328,58,2253,1792,1329,60,2254,1793,1330,2255,1794,1331,63,2372,1787,2245,1788,2330,2246,2280,2279,52,2247,2332,2278,2071,1606,1147,2072,1607,1148,2073,1608,1149,2074,1609,1150,2075,1610,1151,2076,1611,1152,2077,1612,1153,2078,1613,1154,2064,1644,1139,2385,1599,1140,2065,1600,1141,2066,1601,1142,2067,1602,1143,2068,1603,2069,1604,1145,2070,1605,1146,2341,1592,1131,2342,1593,1132,2384,1594,1133,2059,1595,2060,1596,1135,2061,1597,1136,2062,1137,2063,2378,1138,2055,2317,1123,2056,2318,1124,2057,2319,1125,2058,2399,2259,2400,1127,2271,2379,1128,2272,1590,1129,2273,1591,1130,2051,2052,1588,1120,2053,1589,1121,2054,2268,1155,2264,228,1839,1045,229,1840,1377,230,1841,1378,1842,1379,110,1843,1380,111,1845,1381,2282,1831,1372,103,1832,1373,104,1833,1374,105,1834,1375,106,1835,1376,107,1836,2302,108,1837,2303,226,1838,2304,227,1825,1364,95,1826,1365,96,2387,1366,97,2388,1367,98,1827,1368,99,1828,1369,100,1829,1370,1830,1371,102,1818,1356,87,1819,1357,1820,1358,89,1359,90,1821,1360,91,1822,1361,92,1823,1362,93,1824,1363,1814,1815,1353,1816,1354,1817,1355,86,2108,1647,1187,2109,1649,1188,1189,2100,1638,1179,2101,1639,1180,2102,1640,1181,2103,1641,1182,2104,1642,1183,2105,1643,1184,2106,1645,1185,2107,1646,1186,2092,1630,1171,2093,1631,1172,2094,1632,1173,2095,1633,1174,2096,1634,1175,2097,1635,1176,2098,1636,1177,2099,1637,1178,2344,1622,1163,2345,1623,1164,2086,1624,1165,2087,1625,1166,2088,1167,2089,1627,1168,2090,1628,1169,2091,1629,1170,2079,1614,2080,1615,1156,2081,1616,1157,2082,1617,1158,2083,1618,2084,2085,1620,1161,2343,1621,1162,1872,1415,145,1873,1416,146,1417,147,1864,1407,221,1865,1408,222,1866,1409,223,1867,1410,140,1868,1411,141,1869,1412,142,1870,1413,143,1871,1414,144,1856,1399,132,1857,1400,133,1858,1401,134,1859,1402,136,1860,1403,137,1861,1404,216,1862,1405,219,1863,220,1849,1391,124,1850,1392,2263,1393,126,1851,1394,127,1852,1395,128,1853,1396,129,1854,1397,130,1855,1398,2389,1383,2360,1384,115,2390,116,2391,1386,117,2361,1387,120,1388,121,1389,122,1390,123,2136,1673,1219,2137,2373,1220,2138,1674,1221,2139,1675,1222,1223,2128,1665,1211,2129,1666,1212,2130,1667,1213,2131,1668,1214,2132,1669,1215,2133,1670,1216,2134,1671,1217,2135,1672,1218,2275,1657,1203,2346,1658,1204,2386,1659,1205,2123,1660,1206,2124,1661,1207,2125,1662,2126,1663,1209,2127,1664,1210,2116,2286,1195,2117,2287,1196,2118,2325,1197,2119,1648,1198,2120,1653,1199,2121,1654,1200,2122,1201,2274,1656,1202,2110,1650,2111,1651,1190,2112,1652,1191,2113,2283,1192,2114,2284,1193,2115,2285,1194,1902,2349,177,1903,2350,178,1904,2352,179,1905,1446,180,181,1894,1439,169,1895,1440,170,1896,1441,171,1897,1442,172,1898,1443,173,1899,1444,174,1900,1445,175,1901,2316,176,1886,1431,161,1887,1432,162,1888,1433,163,1889,1434,164,1890,1435,165,1891,1436,166,1892,1437,167,1893,1438,168,1880,1423,153,2362,1424,154,2392,1425,155,1881,1426,156,1882,1427,1883,1428,158,1884,1429,159,1885,1430,160,1874,1875,1418,148,1876,1419,1420,150,1878,1421,151,1879,1422,152,2163,1704,1705,1252,2165,1706,2166,1707,1254,2167,1708,1255,2168,1709,1256,1710,1257,2155,1696,1243,2156,1697,1244,2157,1698,1245,1699,1246,2159,1700,1247,1248,1702,1249,2162,1703,2336,1688,1235,2337,1689,1236,2338,1690,1237,2150,1691,1238,2151,1692,1239,2152,1693,1240,2153,1694,1241,2154,1695,1242,2144,1680,1227,2145,1681,1228,2276,1229,2146,1683,1230,2147,1684,1231,2148,1685,1232,2149,1686,1233,2335,1687,1234,2140,1676,2141,1677,1224,2142,1678,1225,2143,1679,1226,1929,2321,205,1930,2322,206,1931,2323,213,1932,2306,235,1933,1474,236,1934,237,238,1922,1466,212,1923,1467,243,1924,1468,199,1925,1469,200,1926,1470,201,1927,1471,202,1928,1472,203,2395,1473,204,1914,192,1915,193,1916,1460,194,1917,1461,195,1918,1462,196,1919,1463,197,1920,1464,198,1921,1465,211,1910,1451,184,1911,1452,185,1912,1453,186,1913,1454,187,2262,1455,188,1844,1456,189,2393,2328,190,2394,191,1906,1447,1907,1448,246,1908,1449,182,1909,1450,183,2185,1275,2186,1727,1276,1728,1277,2188,1729,1278,1730,1279,2190,1731,1280,1732,2260,2192,1733,2265,2179,2326,1267,2180,2327,1268,2181,1720,1269,1721,1270,2383,1722,1271,2182,1272,2183,1724,1273,2184,1725,1274,2171,1712,1259,2172,1713,1260,2173,1714,1261,1715,1262,2175,1716,1263,2176,1717,1264,2177,1718,1265,2178,1719,1266,1253,2169,2170,1711,1258,94,74,28,2261,1490,1032,1952,1491,1033,1953,1492,1034,1493,1035,1955,1494,1036,1956,1495,1037,1957,1496,1038,1958,1497,1039,1944,1486,903,1945,1487,1025,1946,2307,1026,1947,2308,1027,1948,2309,1028,1949,2310,1029,1950,1488,1030,1951,1489,1031,1937,1478,240,1938,1479,249,1939,1480,244,1940,1481,245,1941,1482,207,1942,1483,900,2363,1484,901,1943,1485,902,1935,1936,1477,239,157,125"

    fun testGetDownloadList() {
        // Runs in viewModelScope, so clearing the view model cancels it. After the 3 s delay, the
        // ids are handled one after another in list order.
        viewModelScope.launch {
            delay(3000L)
            textGameId.split(",").forEach {
                // The !! requires a version list for every id. A null throws, which ends the job
                // and skips the remaining ids.
                val versions = NGameDataManager.getGameVersionList(it.toInt())!!
                for (item in versions) {
                    // Fetches the download entries for one version, passing its server_id_ and id_
                    // along with two true flags. A null result throws the same way as above.
                    val dataList: List<DownloadData> = NGameDataManager.getDownloadList(
                        it.toInt(),
                        item.server_id_,
                        item.id_,
                        true,
                        true
                    )!!
                    for (data in dataList) {
                        // The difficulty comes from the first marker found in the path, checked in
                        // this order. For example, a path containing _h.fs logs 困难, and a path
                        // with none of the four markers logs 未知.
                        val diff = when {
                            data.path.contains("_e.fs") -> "简单"
                            data.path.contains("_n.fs") -> "标准"
                            data.path.contains("_h.fs") -> "困难"
                            data.path.contains("_s.fs") -> "超级"
                            else -> {
                                "未知"
                            }
                        }
                        // A null or empty md5 is logged as 未知, so every line has a value in that
                        // field.
                        val md5 = if (data.md5.isNullOrEmpty()) "未知" else data.md5
                        // Writes one log line per download entry, with the version's names, game
                        // id, title, difficulty, md5 and url.
                        LogUtils.d("YoujugameLog 英文名:${item.name_},中文名:${item.chinese_name_}=${item.game_id_},版本:${item.title_},难度:${diff},MD5:${md5},url:${data.url}")
                    }
                }
            }
        }
    }
}
