/*
 * Holds one task record as plain mutable properties: a scene code, total, finished and remaining
 * counts, a task flag, reward type and count, a duration, today's reward number and a title. Each
 * field is read and written only through its own getter and setter, and no method derives one
 * field from another.
 */
package com.evvilio.market.bean;

public class PlanTask {

    private String sceneCode;
    /**
     * Counts are boxed Integers, so a field never set reads back as null, and unboxing that getter
     * result into an int throws NullPointerException.
     */
    private Integer totalCount;
    private Integer finishCount;
    /**
     * Setters store values exactly as given; nothing keeps leftCount equal to totalCount minus
     * finishCount, so code that relies on that relation has to set all three itself.
     */
    private Integer leftCount;
    private String taskFlag;
    private String rewardType;
    private Integer rewardCount;
    private Integer duration;
    private Integer todayRewardNum;
    private String title;

    public String getSceneCode() {
        return sceneCode;
    }

    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(Integer finishCount) {
        this.finishCount = finishCount;
    }

    public Integer getLeftCount() {
        return leftCount;
    }

    public void setLeftCount(Integer leftCount) {
        this.leftCount = leftCount;
    }

    public String getTaskFlag() {
        return taskFlag;
    }

    public void setTaskFlag(String taskFlag) {
        this.taskFlag = taskFlag;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public Integer getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(Integer rewardCount) {
        this.rewardCount = rewardCount;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Integer getTodayRewardNum() {
        return todayRewardNum;
    }

    public void setTodayRewardNum(Integer todayRewardNum) {
        this.todayRewardNum = todayRewardNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
