/*
 * Contract that returns the check-in information as one BaodaoVo.
 */
package com.solvezo.bajschool.dataengine;

import com.solvezo.bajschool.entity.remote.BaodaoVo;

public interface BaodaoInfoEngine {

    /**
     * 获取报到相关信息vo
     * @return 报到相关信息vo
     */
    public BaodaoVo QureyBaodaoVo();
}
