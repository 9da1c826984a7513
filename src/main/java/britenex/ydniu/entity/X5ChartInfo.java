package britenex.ydniu.entity;

import java.io.Serializable;

/**
 * 走势图首页的一行（ChartMainAdapter 的数据项）
 */
public class X5ChartInfo implements Serializable {
}
