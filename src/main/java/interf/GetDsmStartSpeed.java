package interf;

/**
 * Nine values arrive in one call, in the parameter order listed below. Unlike most callbacks
 * taking codes, onFail has no error code.
 */
public interface GetDsmStartSpeed {

    /**
     * @param outsideSpeed               打开后车外音报警启动车速（1~9  ）
     * @param inSideSpeed                车内语音提醒启动车速（1~9  ）
     * @param carLaneLeft                车内光报警（车道线偏离 ）
     * @param carLaneRight
     * @param carPitch                    分神监测-看向前方
     * @param carDrunkMonitoSensitivity   疲劳状态监测-打哈欠
     * @param carWearingDetection         佩戴物检测-眼镜
     * @param detectionGiven              佩戴物检测-口罩
     * @param linkageDetection            联动报警-车道线偏离预警
     */
    void onSuccess(int outsideSpeed,
                   int inSideSpeed, int carLaneLeft, int carLaneRight, int carPitch,
                   int carDrunkMonitoSensitivity, int carWearingDetection, int detectionGiven, int linkageDetection);

    /**
     * 获取失败
     */
    void onFail();

}
