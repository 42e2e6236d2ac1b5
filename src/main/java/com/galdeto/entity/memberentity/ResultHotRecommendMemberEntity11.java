/*
 * Wraps a ResultHotRecommendMemberEntity2 payload in data and is not Serializable.
 */
package com.galdeto.entity.memberentity;

public class ResultHotRecommendMemberEntity11 {
    private ResultHotRecommendMemberEntity2 data;

    public ResultHotRecommendMemberEntity2 getData() {
        return data;
    }
}
