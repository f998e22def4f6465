/*
 * Stand-in for the rewarded-ad SDK's reward, handed to the listener when a reward is granted.
 */
package rewarded;

public class RewardItem {
}
