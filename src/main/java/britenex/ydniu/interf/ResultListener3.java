/*
 * Contract in which the caller pulls a string from the implementer through resultData.
 */
package britenex.ydniu.interf;

/**
 *  参数说明：标签编辑后标签的新名字
 */
public interface ResultListener3 {

	String resultData();

	}
