/*
 * The recharge list: the user's state, the coin packages, the pay channels and the contact.
 */
package com.reslibrarytwo.model

class HnRechargeModel(val d: DBean?) : BaseResponseModel() {
    class DBean(val user: UserBean?, val recharge_combo: List<RechargeComboBean>?, val pay_way: List<PayWay>?, val connect_wechat: String?) {
        class UserBean(val user_is_first_recharge: String?, val user_coin: String?, val device_first_recharge_url: String?)

        class RechargeComboBean(
            val recharge_combo_id: String?, val recharge_combo_coin: String?, val recharge_combo_fee: String?,
            val user_recharge_combo_lottery_num: String?, val user_recharge_tao_pay_url: String?
        )

        class PayWay(val code: String?, val name: String?, val icon: String?)
    }
}
