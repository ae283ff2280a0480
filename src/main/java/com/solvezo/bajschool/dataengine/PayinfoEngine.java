/*
 * Contract that returns the payment process and payment detail information as one PayinfoVo.
 */
package com.solvezo.bajschool.dataengine;

import com.solvezo.bajschool.entity.remote.PayinfoVo;

public interface PayinfoEngine {
    /**
     *缴费流程页面&缴费详情相关信息vo
     * @return 缴费流程页面相关信息
     */
    public PayinfoVo QureyPayInfoVo();
}
