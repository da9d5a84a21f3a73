// Stand-in for the UC game SDK (sign-in and billing), which no registry serves.
package cn.uc.gamesdk.info;

/** The order of a paid payment. */
public class OrderInfo
{
    private final String orderId;
    private final float orderAmount;

    public OrderInfo( String orderId, float orderAmount )
    {
        this.orderId = orderId;
        this.orderAmount = orderAmount;
    }

    public String getOrderId()
    {
        return orderId;
    }

    public float getOrderAmount()
    {
        return orderAmount;
    }

    /** The stand-in has no ways to pay: 0, no name. */
    public int getPayWay()
    {
        return 0;
    }

    public String getPayWayName()
    {
        return "";
    }
}
