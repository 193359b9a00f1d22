/*
 * Holds one user's profile as a server returns it, built by Moshi from a JSON object. Most keys
 * are single letters, and the @field:Json annotations map them onto descriptive property names.
 * Decoded user posts go into a list of DynamicInfo, and basic details go into an EditUserBaseInfo
 * object. The class is an immutable value holder whose only behaviour is the equals, hashCode,
 * copy and toString that Kotlin generates for data classes.
 */
package com.callenia.baselibrary.bean

import com.squareup.moshi.Json

/**
 * Every property is non-null and has no default except gender, which defaults to 0. Some states
 * appear twice in different forms, and nothing here ties the pairs together: isVip is a Boolean
 * next to the vip string, and isSvip sits beside showTag code 10. Callers therefore choose which
 * field to read. Renaming a property is safe only while its Json name stays the same, because that
 * name is the key matched in the payload.
 */
data class PersonaRespond(

    /*** 头像url地址*/
    @field:Json(name = "a") val avatarUrl: String,
    /*** 年龄*/
    @field:Json(name = "b") val age: Int,
    /*** 身高*/
    @field:Json(name = "c") val height: Int,
    /*** 体重*/
    @field:Json(name = "d") val weight: Int,
    /*** 城市*/
    @field:Json(name = "e") val city: String,
    /*** 省*/
    @field:Json(name = "f") val province: String,
    /*** 个人简介*/
    @field:Json(name = "i") val introduction: String,
    /*** 标签，可能多个*/
    @field:Json(name = "l") val label: String,
    /*** 粉丝数量*/
    @field:Json(name = "m") val fansCount: Int,
    /*** 关注数量*/
    @field:Json(name = "n") val followCount: Int,
    /*** 职业类型*/
    @field:Json(name = "o") val occupation: String,
    /*** 图片列表，用于展示*/
    @field:Json(name = "p") val photos: List<String>,
    /*** 动态列表*/
    @field:Json(name = "q") val dynamics: List<DynamicInfo>,
    @field:Json(name = "r") val score: Int,
    /*** 注册时间*/
    @field:Json(name = "s") val createTime: Long,
    @field:Json(name = "u") val followState: Int,
    @field:Json(name = "v") val visitCount: Int,
    @field:Json(name = "w") val signature: String,
    @field:Json(name = "y") val rank: Int,
    /*** 年龄段*/
    @field:Json(name = "z") val ageGroup: Int,
    /*** 新人标签 10新注册人数  1新头像 2新相片  3新签名    不显示该标签 则返回 0*/
    @field:Json(name = "newTag") val newTag: Int,
    /*** 神秘度   1 30-39   2 40-49    3 50-59    4 60-69    5 70-79   6 80-89   9 视距无限*/
    @field:Json(name = "hideLev") val hideLev: Int,
    /*** 实名标识 1未实名2已实名*/
    @field:Json(name = "sta") val sta: Int,
    /*** 魅力等级*/
    @field:Json(name = "charmLev") val charmLev: Int,
    /*** 用户基本信息*/
    @field:Json(name = "base") val base: EditUserBaseInfo,
    /*** 禁言标识 1私聊禁言2全局禁言*/
    @field:Json(name = "ban") val ban: Int,
    /*** 我的会员*/
    @field:Json(name = "vip") val vip: String,
    /*** 是否是会员*/
    @field:Json(name = "isVip") val isVip: Boolean,
    /*** 显示位置*/
    @field:Json(name = "showLocation") val showLocation: Int,
    /*** true为开启隐身*/
    @field:Json(name = "dynamicInOff") val dynamicInOff: Boolean,

    @field:Json(name = "videoCover") val videoCover: String,
    /*** 语音地址*/
    @field:Json(name = "voiceSign") val voiceSign: String,
    /*** 语音时长*/
    @field:Json(name = "voiceTime") val voiceTime: Int,
    /*** 0 未播放  1标示播放*/
    @field:Json(name = "voicePlay") val voicePlay: Int,
    /*** 通话状态*/
    @field:Json(name = "telStatus") val telStatus: Int,

    @field:Json(name = "isSuperUser") val isSuperUser: Boolean,
    /*** connectPrice	int 接通价格*/
    @field:Json(name = "connectPrice") val connectPrice: Int,
    /*** connectTel	String 通话号码*/
    @field:Json(name = "connectTel") val connectTel: String,
    /*** 用户标签 1:vip用户 2:优质用户 3:新人 4:高额打赏 10:vvip*/
    @field:Json(name = "showTag") val showTag: Int,
    /*** 判断是否为vvip用户*/
    @field:Json(name = "isSvip") val isSvip: Boolean,

    @field:Json(name = "x") val identity: String,
    @field:Json(name = "gender") val gender: Int = 0,
)
