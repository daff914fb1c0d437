/*
 * A generic wrapper that pairs an int result code with a payload of type T. No meaning is given to
 * result values here, and msg stays null until it is set.
 */
package bean;

public class ResultData<T> {
	private int result;
	private T msg;

	public int getResult() {
		return result;
	}

	public T getMsg() {
		return msg;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setMsg(T msg) {
		this.msg = msg;
	}

	/**
	 * msg prints through T's own toString.
	 */
	@Override
	public final String toString() {
		return "ResultData{" +
				"result=" + result +
				", msg=" + msg +
				'}';
	}
}
