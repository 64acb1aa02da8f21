/*
 * Drives the create-or-edit product form. initData fills the views from an AddProductPageData,
 * either with defaults ("add") or from an existing product ("edit"). The click handlers open
 * pickers and sub-screens that update the current category, card, make area, introduction, specs
 * and properties, and btnAdd checks the form and sends it through HttpAction.saveProduct. Both
 * adapters are built in onViewCreated, so initData must run after it, and onShow reads specArr,
 * which initData sets. Picked photos and the save result arrive as the ADD_PICTURE and
 * SAVE_SUCCESS handler messages.
 */
package io.ixdenor.pos.cashier.fragment.mine;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.wildma.pictureselector.FileUtils;
import com.wildma.pictureselector.PictureSelector;

import info.mixun.anframe.app.MXBaseFragment;
import info.mixun.anframe.inject.MXBindClick;
import info.mixun.anframe.inject.MXBindHandler;
import info.mixun.anframe.inject.MXBindView;
import info.mixun.anframe.inject.MXInjectLayout;

import io.ixdenor.pos.cashier.MainActivity;
import io.ixdenor.pos.cashier.R;
import io.ixdenor.pos.cashier.adapter.ImageAdapter;
import io.ixdenor.pos.cashier.adapter.SendTypeAdapter;
import io.ixdenor.pos.cashier.app.utils.ImageUtil;
import io.ixdenor.pos.cashier.app.utils.ToastUtil;
import io.ixdenor.pos.cashier.data.AddProductPageData;
import io.ixdenor.pos.cashier.data.CateProductData;
import io.ixdenor.pos.cashier.data.CategoryData;
import io.ixdenor.pos.cashier.data.MakeData;
import io.ixdenor.pos.cashier.data.PropertyArrayData;
import io.ixdenor.pos.cashier.data.PropertyData;
import io.ixdenor.pos.cashier.data.PropertyValueData;
import io.ixdenor.pos.cashier.data.SKUData;
import io.ixdenor.pos.cashier.data.SendTypeData;
import io.ixdenor.pos.cashier.data.SpecData;
import io.ixdenor.pos.cashier.data.SpecValueData;
import io.ixdenor.pos.cashier.data.WxCardSendData;
import io.ixdenor.pos.cashier.dialog.ChooseCardDialog;
import io.ixdenor.pos.cashier.dialog.ChooseCateDialog;
import io.ixdenor.pos.cashier.dialog.ChooseMakeDialog;
import io.ixdenor.pos.cashier.dialog.InputContentDialog;
import io.ixdenor.pos.cashier.http.HttpAction;
import io.ixdenor.pos.cashier.model.SelectImgData;
import io.ixdenor.pos.cashier.model.SpecArr;
import io.ixdenor.pos.cashier.view.GridItemDecoration;
import io.ixdenor.pos.cashier.view.IconArrowView;
import io.ixdenor.pos.cashier.view.IconBackView;
import io.ixdenor.pos.cashier.view.LabelTextArray;

import java.util.ArrayList;

/**
 * 修改 新建商品
 */
@MXInjectLayout(R.layout.fragment_add_product)
public class NewProductFragment extends MXBaseFragment {
    /**
     * Handler message id that runs saveSuccess through MXBindHandler.
     */
    public static final int SAVE_SUCCESS = 0x01;
    /**
     * Handler message id that runs addPicture with a Bundle carrying the picked file path under
     * "picturePath".
     */
    public static final int ADD_PICTURE = 0x02;
    @MXBindView(R.id.nscNew)
    private NestedScrollView nscNew;
    @MXBindView(R.id.im1)
    private TextView im1;
    @MXBindView(R.id.rgType)
    private RadioGroup rgType;
    @MXBindView(R.id.rbProduct)
    private RadioButton rbProduct;
    @MXBindView(R.id.rbCard)
    private RadioButton rbCard;
    //邮递
    @MXBindView(R.id.lbDeliver)
    private TextView lbDeliver;
    @MXBindView(R.id.rvSendType)
    private RecyclerView rvSendType;
    /**
     * Lists the delivery options from the page data; each item's selected flag is flipped on tap
     * and read back in btnAdd.
     */
    private SendTypeAdapter sendTypeAdapter;
    //选择卡券
    @MXBindView(R.id.imWxCard)
    private TextView imWxCard;
    @MXBindView(R.id.lbWxCard)
    private TextView lbWxCard;
    @MXBindView(R.id.icWxCard)
    private IconArrowView icWxCard;

    @MXBindView(R.id.tvBackTitle)
    private IconBackView tvBackTitle;
    //商品图片
    @MXBindView(R.id.rvImg)
    private RecyclerView rvImg;
    /**
     * Holds the picked images followed by one trailing SelectImgData marked as the add button;
     * addPicture and initData insert before that button, and btnAdd drops it.
     */
    private ImageAdapter imageAdapter;
    //商品分类
    @MXBindView(R.id.iaCate)
    private IconArrowView iaCate;
    //计量单位
    @MXBindView(R.id.etUnit)
    private EditText etUnit;
    @MXBindView(R.id.lbSpec)
    private TextView lbSpec;
    @MXBindView(R.id.icSpec)
    private IconArrowView icSpec;
    //单规格
    @MXBindView(R.id.clSingleSpec)
    private ConstraintLayout clSingleSpec;
    @MXBindView(R.id.etSellingPrice)
    private EditText etSellingPrice;
    @MXBindView(R.id.etCrossedPrice)
    private EditText etCrossedPrice;
    @MXBindView(R.id.etCostPrice)
    private EditText etCostPrice;
    @MXBindView(R.id.etCurStock)
    private EditText etCurStock;
    @MXBindView(R.id.etMaxStock)
    private EditText etMaxStock;
    @MXBindView(R.id.rbYes)
    private RadioButton rbYes;
    @MXBindView(R.id.rbNo)
    private RadioButton rbNo;
    @MXBindView(R.id.etSKUCode)
    private EditText etSKUCode;
    @MXBindView(R.id.etSKUBarCode)
    private EditText etSKUBarCode;

    @MXBindView(R.id.chbIsMultiSpec)
    private CheckBox chbIsMultiSpec;
    @MXBindView(R.id.rbUp)
    private RadioButton rbUp;
    @MXBindView(R.id.rbDown)
    private RadioButton rbDown;
    @MXBindView(R.id.rbSoldOut)
    private RadioButton rbSoldOut;
    @MXBindView(R.id.etName)
    private EditText etName;
    @MXBindView(R.id.chbIsShow)
    private CheckBox chbIsShow;
    @MXBindView(R.id.chbIsDiscount)
    private CheckBox chbIsDiscount;
    //出品
    @MXBindView(R.id.ltaMake)
    private LabelTextArray ltaMake;

    @MXBindView(R.id.rgStatus)
    private RadioGroup rgStatus;

    @MXBindView(R.id.ltaSaleTime)
    private LabelTextArray ltaSaleTime;

    @MXBindView(R.id.icIntroduce)
    IconArrowView icIntroduce;
    /**
     * Product introduction text, set by initData and by the InputContentDialog and sent unchanged
     * on save.
     */
    String introduce;

    /**
     * Spec data for multi-spec products. initData replaces it, EditSpecFragment edits it through
     * the same reference, and onShow may rebuild it from its JSON backup. In single-spec edit mode
     * its first SKU supplies the skuId to keep.
     */
    private SpecArr specArr;
    /**
     * Either "add" or "edit"; chooses how initData fills the form and is passed on to saveProduct
     * and EditSpecFragment.
     */
    private String action;
    /**
     * Selected category; null until one is chosen, and btnAdd refuses to save while it is null.
     */
    private CategoryData curCate;
    /**
     * Chosen WeChat card for card-type products; btnAdd requires it when the card type is checked
     * and puts it in the single SKU's card list.
     */
    private WxCardSendData curCardData;
    /**
     * Page data from initData; supplies the choice lists for all pickers and, when editing, the
     * product being edited.
     */
    private AddProductPageData addProductPageData;
    /**
     * Created in onViewCreated so it exists before initData clears and refills its property list;
     * edited by EditPropertyFragment and possibly replaced in onShow.
     */
    private PropertyArrayData propertyArr;
    /**
     * Selected make area; null means none and is saved as make id 0.
     */
    private MakeData curMakeData;

    /**
     * 构造函数
     */
    public NewProductFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        propertyArr = new PropertyArrayData();

        // Switching the type rearranges the form. A card product hides delivery and the multi-spec
        // controls, forces single spec and shows the card picker. A physical product shows
        // delivery, then shows either the spec link or the single-spec block depending on the
        // multi-spec box.
        rgType.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            switch (checkedId) {
                case R.id.rbCard:
                    im1.setVisibility(View.GONE);
                    lbDeliver.setVisibility(View.GONE);
                    rvSendType.setVisibility(View.GONE);

                    clSingleSpec.setVisibility(View.VISIBLE);
                    // Unchecking fires the multi-spec listener, which shows the single-spec block,
                    // so a card product always saves a single SKU.
                    chbIsMultiSpec.setChecked(false);
                    chbIsMultiSpec.setVisibility(View.GONE);
                    lbSpec.setVisibility(View.GONE);
                    icSpec.setVisibility(View.GONE);
                    imWxCard.setVisibility(View.VISIBLE);
                    lbWxCard.setVisibility(View.VISIBLE);
                    icWxCard.setVisibility(View.VISIBLE);
                    break;
                case R.id.rbProduct:
                    im1.setVisibility(View.VISIBLE);
                    lbDeliver.setVisibility(View.VISIBLE);
                    rvSendType.setVisibility(View.VISIBLE);
                    chbIsMultiSpec.setVisibility(View.VISIBLE);
                    if (chbIsMultiSpec.isChecked()) {
                        lbSpec.setVisibility(View.VISIBLE);
                        icSpec.setVisibility(View.VISIBLE);
                        clSingleSpec.setVisibility(View.GONE);
                    } else {
                        lbSpec.setVisibility(View.GONE);
                        icSpec.setVisibility(View.GONE);
                        clSingleSpec.setVisibility(View.VISIBLE);
                    }
                    imWxCard.setVisibility(View.GONE);
                    lbWxCard.setVisibility(View.GONE);
                    icWxCard.setVisibility(View.GONE);

                    break;
            }
        });

        //图片列表
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        rvImg.setLayoutManager(manager);
        rvImg.addItemDecoration(new GridItemDecoration(5,4));
        imageAdapter = new ImageAdapter(getActivity());
        rvImg.setAdapter(imageAdapter);
        // Tapping the add button opens the picker; tapping a picked image removes it at once, with
        // no confirmation.
        imageAdapter.setOnItemClickListener(itemView -> {
            SelectImgData data = (SelectImgData) itemView.getTag();
            if (data != null) {
                if (data.isButtonAdd()) {
                    onAddPhoto();
                } else {
                    imageAdapter.getDataList().remove(data);
                    imageAdapter.notifyDataSetChanged();
                }
            }
        });
        chbIsMultiSpec.setOnCheckedChangeListener((compoundButton, checked) -> {
            if (checked) {
                clSingleSpec.setVisibility(View.GONE);
                lbSpec.setVisibility(View.VISIBLE);
                icSpec.setVisibility(View.VISIBLE);
            } else {
                clSingleSpec.setVisibility(View.VISIBLE);
                lbSpec.setVisibility(View.GONE);
                icSpec.setVisibility(View.GONE);
            }
        });

        //邮递方式
        sendTypeAdapter = new SendTypeAdapter(getActivity());
        rvSendType.addItemDecoration(new GridItemDecoration(50, 3));
        rvSendType.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvSendType.setAdapter(sendTypeAdapter);
        // Tapping a delivery option flips its selected flag; btnAdd later sends the keys of every
        // selected option.
        sendTypeAdapter.setOnItemClickListener(itemView -> {
            SendTypeData data = (SendTypeData) itemView.getTag();
            data.setSelected(!data.isSelected());
            sendTypeAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Opens the picture selector unless the limit is reached. The count includes the trailing add
     * button, so 6 items means 5 images: 5 photos plus the button gives 6 and shows the limit
     * toast.
     */
    public void onAddPhoto() {
        // 最后一项是添加按钮
        if (imageAdapter.getItemCount() == 6) {
            ToastUtil.showToast("最多添加5张图片");
        } else {
            // Requests a cropped 750 by 750 image at a 1:1 aspect under MainActivity's
            // PICK_PICTURE request code, so the activity receives the result.
            PictureSelector
                    .create(getActivity(), MainActivity.PICK_PICTURE)
                    .selectPicture(true, 750, 750, 1, 1);
        }
    }

    @MXBindHandler(ADD_PICTURE)
    public void addPicture(Bundle bundle) {
        String picturePath = bundle.getString("picturePath");
        // A missing or empty path leaves the image list unchanged.
        if (picturePath == null || picturePath.isEmpty()) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
        SelectImgData imgData = new SelectImgData();
        imgData.setPicturePath(picturePath);
        // The image is kept as a base64 JPEG data URI, which is what gets sent with the product.
        // The bitmap is recycled right after encoding because only the string is kept.
        imgData.setImageUrl("data:image/jpg;base64," + ImageUtil.bitmapToBase64(bitmap));
        bitmap.recycle();
        // Inserting at getItemCount() - 1 puts the photo just before the add button: with 2 photos
        // plus the button, the new photo goes to index 2 and the button moves to 3.
        imageAdapter.getDataList().add(imageAdapter.getItemCount() - 1, imgData);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onShow() {
        super.onShow();
        getManager().setLastTag(ProductManageFragment.class.getName());
        //还原多规格数据
        if (specArr.isNeedRollBack()) {
            specArr = JSON.parseObject(specArr.getJsonData(), SpecArr.class);
            // 还原规格值
            for (SpecData specData : specArr.getSkuSpec()) {
                for (String value : specData.getValue()) {
                    specData.getSpecValueList().add(new SpecValueData(value));
                }
            }
        }
        // Property data is likewise replaced by its backup copy on rollback. The field gets a new
        // object, so references to the old one no longer follow it.
        if (propertyArr.isNeedRollBack()) {
            propertyArr = JSON.parseObject(propertyArr.getBackupJson(), PropertyArrayData.class);
        }
    }

    /**
     * Resets and fills the form. It must run after onViewCreated because it uses both adapters,
     * and the data it stores is used later by the pickers and btnAdd. In both modes the image list
     * is first reset to just the add button and the delivery list is emptied.
     */
    void initData(String action, AddProductPageData data) {
        this.addProductPageData = data;
        this.action = action;
        imageAdapter.clear();
        SelectImgData imgData = new SelectImgData();
        imgData.setButtonAdd(true);
        imageAdapter.getDataList().add(imgData);
        imageAdapter.notifyDataSetChanged();

        sendTypeAdapter.getDataList().clear();

        switch (this.action) {
            case "add":
                tvBackTitle.setText("新建商品");
                rgType.setVisibility(View.VISIBLE);
                //设置邮递方式默认
                for (SendTypeData sendTypeData : data.getSendTypeList()) {
                    sendTypeData.setSelected(true);
                }
                sendTypeAdapter.getDataList().addAll(data.getSendTypeList());
                sendTypeAdapter.notifyDataSetChanged();
                rbProduct.setChecked(true);
                curCardData = null;
                curCate = null;
                propertyArr.getProperties().clear();
                iaCate.setText("请选择");
                etUnit.getText().clear();
                etCostPrice.getText().clear();
                etCrossedPrice.getText().clear();
                etSellingPrice.getText().clear();
                // New products default to 10000 current and 10000 maximum stock, which passes
                // btnAdd's stock check because 10000 is not greater than 10000.
                etCurStock.setText("10000");
                etMaxStock.setText("10000");
                etSKUCode.getText().clear();
                etSKUBarCode.getText().clear();
                introduce="";
                icIntroduce.setText(introduce);
                icWxCard.setText("请选择卡券");

                chbIsMultiSpec.setChecked(false);
                rbYes.setChecked(true);
                rbUp.setChecked(true);
                etName.getText().clear();
                chbIsShow.setChecked(true);
                chbIsDiscount.setChecked(true);
                // A fresh SpecArr, so a new product never inherits specs from a product edited
                // earlier.
                specArr = new SpecArr();
                curMakeData = null;
                ltaMake.setValue("无");
                break;
            case "edit":
                rgType.setVisibility(View.GONE);
                tvBackTitle.setText("编辑商品");
                CateProductData info = addProductPageData.getProductInfo();

                //商品简介
                introduce=info.getIntroduce();
                icIntroduce.setText(introduce);
                //商品类型
                switch (info.getSpuType()) {
                    case 1:
                        rbProduct.setChecked(true);
                        curCardData = null;
                        break;
                    case 2:
                        rbCard.setChecked(true);
                        if (info.getSpecArr().getSkuList().get(0).getCardList() != null && info.getSpecArr().getSkuList().get(0).getCardList().size() > 0) {
                            curCardData = info.getSpecArr().getSkuList().get(0).getCardList().get(0);
                            if (info.getOneSkuCardList() != null && info.getOneSkuCardList().size() > 0) {
                                curCardData.setTitle(info.getOneSkuCardList().get(0).getTitle());
                            }
                            icWxCard.setText(curCardData.getTitle());
                        } else {
                            curCardData = null;
                        }
                        break;
                }
                etUnit.setText(info.getUnit());
                //商品分类
                curCate = null;
                // Looks for the product's category id among the top-level categories, then among
                // each one's direct children; the label lets a child match end both loops. Deeper
                // levels are not searched, so an id found only deeper leaves curCate null and
                // shows the prompt.
                search:
                for (CategoryData category : this.addProductPageData.getCateList().getCatArray()) {
                    if (category.getId() == info.getProductCategoryId()) {
                        curCate = category;
                        break;
                    } else {
                        if (category.getChild() != null && category.getChild().size() > 0) {
                            boolean found = false;
                            for (CategoryData child : category.getChild()) {
                                if (child.getId() == info.getProductCategoryId()) {
                                    curCate = child;
                                    found = true;
                                    break;
                                }
                            }
                            if (found) {
                                break search;
                            }
                        }
                    }
                }
                if (curCate == null) {
                    iaCate.setText("请选择");
                } else {
                    iaCate.setText(curCate.getCategoryName());
                }
                //图片
                if (info.getImageList() != null) {
                    // Existing images go before the add button, which is the only item at this
                    // point, so they start at index 0.
                    imageAdapter.getDataList().addAll(imageAdapter.getItemCount() - 1, info.getImageList());
                    imageAdapter.notifyDataSetChanged();
                }
                //属性
                propertyArr.getProperties().clear();
                propertyArr.getProperties().addAll(info.getProperties());
                // 设置属性值
                for (PropertyData propertyData : propertyArr.getProperties()) {
                    for (String value : propertyData.getValue()) {
                        propertyData.getPropertyValueData().add(new PropertyValueData(value));
                    }
                }
                //邮递方式
                if (info.getSendType() != null) {
                    for (SendTypeData sendTypeData : this.addProductPageData.getSendTypeList()) {
                        for (String str : info.getSendType()) {
                            if (str.equals(sendTypeData.getKey())) {
                                sendTypeData.setSelected(true);
                                break;
                            }
                        }
                    }
                }
                sendTypeAdapter.getDataList().addAll(this.addProductPageData.getSendTypeList());
                sendTypeAdapter.notifyDataSetChanged();
                //多规格
                specArr = info.getSpecArr();
                if (info.getIsMoreSpec() == 1) {
                    for (SpecData specData : specArr.getSkuSpec()) {
                        for (String value : specData.getValue()) {
                            specData.getSpecValueList().add(new SpecValueData(value));
                        }
                    }
                    chbIsMultiSpec.setChecked(true);
                } else {
                    chbIsMultiSpec.setChecked(false);
                    SKUData skuData = specArr.getSkuList().get(0);
                    etSellingPrice.setText(skuData.getPrice());
                    etCrossedPrice.setText(skuData.getLinePrice());
                    etCostPrice.setText(skuData.getCost());
                    etCurStock.setText(String.valueOf(skuData.getStock()));
                    etMaxStock.setText(String.valueOf(skuData.getMaxStock()));
                    if (skuData.getFullDay() == 1) {
                        rbYes.setChecked(true);
                    } else {
                        rbNo.setChecked(true);
                    }
                    etSKUCode.setText(skuData.getSku());
                    etSKUBarCode.setText(skuData.getSkuBarcode());
                }
                //商品状态
                switch (info.getStatus()) {
                    case 1:
                        rbUp.setChecked(true);
                        break;
                    case 2:
                        rbDown.setChecked(true);
                        break;
                    case 3:
                        rbSoldOut.setChecked(true);
                        break;
                }
                //商品名称
                etName.setText(info.getProductName());
                //是否在微信小程序显示
                chbIsShow.setChecked(info.getWechatDisplay() == 1);
                //是否允许折扣
                chbIsDiscount.setChecked(info.getIsOrderDiscount() == 1);
                //出品区域
                curMakeData = null;
                // The make area is looked up by id only when the id is positive and a list exists;
                // no match shows "无" and is later saved as 0.
                if (info.getMakingId() > 0 && this.addProductPageData.getMakeList() != null) {
                    for (MakeData makeData : this.addProductPageData.getMakeList()) {
                        if (makeData.getId() == info.getMakingId()) {
                            curMakeData = makeData;
                            break;
                        }
                    }
                }
                if (curMakeData == null) {
                    ltaMake.setValue("无");
                } else {
                    ltaMake.setValue(curMakeData.getName());
                }
                break;
        }
    }

    /**
     * 保存商品成功
     */
    @MXBindHandler(SAVE_SUCCESS)
    public void saveSuccess() {
        // Shows the success toast and leaves the form, which also clears the picture cache through
        // onBackPressed.
        ToastUtil.showToast("商品保存成功");
        onBackPressed();
    }

    @MXBindClick(value = R.id.ltaMake, interval = 1000)
    public void ltaMake() {

        // Opens the make-area picker only when there are areas to pick; otherwise a toast is
        // shown.
        if (addProductPageData != null && addProductPageData.getMakeList() != null && addProductPageData.getMakeList().size() > 0) {
            ChooseMakeDialog chooseMakeDialog = showDialog(ChooseMakeDialog.class);
            chooseMakeDialog.setOnShowListener(shown -> {
                // The show listener is removed on first show, so the dialog is set up once and
                // only after it exists. Every picker here uses the same pattern.
                chooseMakeDialog.setOnShowListener(null);
                chooseMakeDialog.initData(this.addProductPageData.getMakeList(), data -> {
                    this.curMakeData = data;
                    ltaMake.setValue(this.curMakeData.getName());
                });
            });
        } else {
            ToastUtil.showToast("没有出品区域");
        }
    }

    /**
     * 修改商品介绍
     */
    @MXBindClick(value = R.id.icIntroduce, interval = 1000)
    public void icIntroduce() {
        InputContentDialog dialog = showDialog(InputContentDialog.class);
        dialog.setOnShowListener(shown -> {
            dialog.setOnShowListener(null);
            // Fills the dialog with the current introduction; the entered text updates both the
            // field and the label.
            dialog.initData(100, "商品简介", "请输入商品简介", introduce, data -> {
                this.introduce = data;
                icIntroduce.setText(data);
            });
        });
    }

    @MXBindClick(value = R.id.ltaWxCard, interval = 1000)
    public void ltaWxCard() {
        // A missing or empty card list means there is nothing to pick.
        if (addProductPageData.getCardInfo() == null || addProductPageData.getCardInfo().size() == 0) {
            ToastUtil.showToast("没有找到卡券");
            return;
        }

        ChooseCardDialog chooseCardDialog = showDialog(ChooseCardDialog.class);
        chooseCardDialog.setOnShowListener(shown -> {
            chooseCardDialog.setOnShowListener(null);
            chooseCardDialog.initData(addProductPageData.getCardInfo(), data -> {
                chooseCardDialog.dismiss();
                // The first pick creates the card object and later picks overwrite it in place. In
                // edit mode that object is the one held in the product's first SKU, so that SKU
                // sees the new card too.
                if (curCardData == null) {
                    curCardData = new WxCardSendData(data.getId(), data.getTitle(), data.getListType());
                } else {
                    curCardData.setCardId(data.getId());
                    curCardData.setTitle(data.getTitle());
                    curCardData.setCardType(data.getListType());
                }
                icWxCard.setText(curCardData.getTitle());
            });
        });
    }

    @MXBindClick(value = R.id.iaCate, interval = 1000)
    public void iaCate() {
        // getCateList is checked for null before its array is read.
        if (addProductPageData.getCateList() == null || addProductPageData.getCateList().getCatArray().size() == 0) {
            ToastUtil.showToast("没有找到商品目录");
            return;
        }

        ChooseCateDialog chooseCateDialog = showDialog(ChooseCateDialog.class);
        chooseCateDialog.setOnShowListener(shown -> {
            chooseCateDialog.setOnShowListener(null);
            chooseCateDialog.initData(addProductPageData.getCateList().getCatArray(), data -> {
                chooseCateDialog.dismiss();
                // A null result leaves the old label on screen but still clears curCate, so btnAdd
                // will ask for a category.
                this.curCate = data;
                if (curCate != null) {
                    iaCate.setText(curCate.getCategoryName());
                }
            });
        });
    }

    @MXBindClick(value = R.id.ltaProperty, interval = 1000)
    public void ltaProperty() {
        // Opens the property editor on this same PropertyArrayData, so its edits land here
        // directly unless onShow later restores the backup.
        EditPropertyFragment fragment = getManager().changeFragment(EditPropertyFragment.class);
        fragment.setOnShowListener(shown -> {
            fragment.setOnShowListener(null);
            fragment.initData(propertyArr);
        });
    }

    @MXBindClick(value = R.id.btnAdd, interval = 1000)
    public void btnAdd() {
        // Checks run in this order: a card for card products, a non-empty name, a category, then
        // for single spec a selling price and a stock not above the maximum. The first failure
        // shows a toast and nothing is sent.
        int spuType = rbProduct.isChecked() ? 1 : 2;
        CateProductData cateProductData = addProductPageData.getProductInfo();
        // No product info means a new product, which is sent with spu id 0.
        long spuId = cateProductData == null ? 0 : cateProductData.getSpuid();
        ArrayList<String> sendType = new ArrayList<>();
        // Only physical products send delivery keys; card products send an empty list.
        if (spuType == 1) {
            // 设置选择的邮递方式
            for (SendTypeData data : sendTypeAdapter.getDataList()) {
                if (data.isSelected()) {
                    sendType.add(data.getKey());
                }
            }
        } else {
            if (curCardData == null) {
                ToastUtil.showToast("请选择微信卡券");
                return;
            }
        }
        if (etName.getText().length() == 0) {
            ToastUtil.showToast("请输入商品名称");
            return;
        }
        String name = etName.getText().toString();
        if (curCate==null){
            ToastUtil.showToast("请选择商品分类");
            return;
        }
        long cateId=curCate.getId();

        String unit = etUnit.getText().toString();

        //商品状态
        int status;
        // An unchecked status group falls back to 1, the same as rbUp.
        switch (rgStatus.getCheckedRadioButtonId()) {
            case R.id.rbUp:
                status = 1;
                break;
            case R.id.rbDown:
                status = 2;
                break;
            case R.id.rbSoldOut:
                status = 3;
                break;
            default:
                status = 1;
                break;
        }
        //是否允许折扣
        int orderDiscount = chbIsDiscount.isChecked() ? 1 : 0;
        //微信显示
        int wechatDisplay = chbIsShow.isChecked() ? 1 : 0;

        SpecArr sku;
        // Multi-spec sends specArr as edited on the spec screen. Single spec builds a new SpecArr
        // holding one SKU made from the form fields.
        if (chbIsMultiSpec.isChecked()) {
            sku = specArr;
        } else {
            // 单规格
            sku = new SpecArr();

            SKUData skuData = new SKUData();
            // In edit mode the first existing SKU's id is copied, so the saved SKU carries that
            // id.
            if (action.equals("edit")) {
                if (specArr.getSkuList().get(0)!=null){
                    skuData.setSkuId(specArr.getSkuList().get(0).getSkuId());
                }
            }

            if (etSellingPrice.getText().length()==0) {
                ToastUtil.showToast("请输入销售价格");
                return;
            }
            skuData.setPrice(etSellingPrice.getText().toString());
            skuData.setLinePrice(etCrossedPrice.getText().toString());
            skuData.getCardList().clear();
            if (curCardData != null) {
                skuData.getCardList().add(curCardData);
            }
            skuData.setCost(etCostPrice.getText().toString());
            // An empty stock field leaves the SKUData default. A stock of 12000 with a maximum of
            // 10000 is rejected by the check below.
            if (etCurStock.getText().length() > 0) {
                skuData.setStock(Integer.parseInt(etCurStock.getText().toString()));
            }
            if (etMaxStock.getText().length() > 0) {
                skuData.setMaxStock(Integer.parseInt(etMaxStock.getText().toString()));
            }
            if (skuData.getStock()>skuData.getMaxStock()){
                ToastUtil.showToast("当前库存不能大于最大库存");
                return;
            }
            skuData.setFullDay(rbYes.isChecked() ? 1 : 0);
            skuData.setSku(etSKUCode.getText().toString());
            skuData.setSkuBarcode(etSKUBarCode.getText().toString());

            sku.getSkuList().add(skuData);
        }
        // 去掉最后的添加按钮
        ArrayList<SelectImgData> selectImgDataList = new ArrayList<>(imageAdapter.getDataList().subList(0, imageAdapter.getDataList().size() - 1));
        long makeId = 0;
        if (curMakeData != null) {
            makeId = curMakeData.getId();
        }
        HttpAction.saveProduct(spuType, action, spuId, sendType, name, cateId, introduce,
                unit, status, orderDiscount, wechatDisplay, null, sku,
                selectImgDataList, propertyArr.getProperties(), makeId);
    }


    /**
     * 返回
     */
    @MXBindClick(value = R.id.tvBackTitle, interval = 1000)
    public void onBack() {
        // Scrolls back to the top first, so the form starts at the top when it is shown again.
        nscNew.scrollTo(0, 0);
        onBackPressed();
    }

    @Override
    public boolean onBackPressed() {
        // Deletes the picture selector's cached images every time this runs, which includes
        // leaving through onBack and through saveSuccess.
        FileUtils.deleteAllCacheImage(getActivity());
        return super.onBackPressed();
    }

    @MXBindClick(value = R.id.icSpec, interval = 1000)
    public void icSpec() {
        // Opens the spec editor on the current specArr and the mode, so it edits the same object
        // that btnAdd later sends.
        EditSpecFragment fragment = getManager().changeFragment(EditSpecFragment.class);
        fragment.setOnShowListener(shown -> {
            fragment.setOnShowListener(null);
            fragment.initData(specArr, action);
        });
    }
}
