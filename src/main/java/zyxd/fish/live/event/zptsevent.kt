package zyxd.fish.live.event

/**
 * 招聘取消提示
 */
class zptsevent{//招聘取消提示

}
