/*
 * One tab of a category pager: its kind ("hot", "party_category"), title and category id.
 */
package com.reslibrarytwo.bean

class HnTabCateBean(val type: String, val name: String, val id: String)
